/*
 * Empty package-private class declaring no fields or methods.
 */
package com.velleria.lib.platform;

class Placeholder {}
