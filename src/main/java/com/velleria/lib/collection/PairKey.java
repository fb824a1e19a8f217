/*
 * Composite key for PairMap that holds an owning map plus two objects, either of which may be
 * null. PairMap keeps one instance as a probe and points it at each pair through reuse to find an
 * existing key, then stores separate instances as the real map keys. Hash and equality both
 * combine owner, first and second, so two keys match only for the same owner and equal objects in
 * the same order.
 */
package com.velleria.lib.collection;

class PairKey {

	final PairMap owner;
	Object first, second;

	PairKey(PairMap owner, Object first, Object second) {
		this.owner = owner;
		this.first = first;
		this.second = second;
	}

	// ********************************************************
	// METHODS
	// ********************************************************

	/**
	 * Reuse the object, most common use-case is a probe object
	 */
	public PairKey reuse(Object first, Object second) {
		// Changing these fields changes hashCode, so only the probe should be reused; a key
		// already stored in a map must keep its values.
		this.first = first;
		this.second = second;
		return this;
	}

	// ********************************************************
	// OVERRIDDEN METHODS
	// ********************************************************

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + getOwner().hashCode();
		result = prime * result + ((first == null) ? 0 : first.hashCode());
		result = prime * result + ((second == null) ? 0 : second.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PairKey other = (PairKey) obj;
		if (!getOwner().equals(other.getOwner()))
			return false;
		if (first == null) {
			if (other.first != null)
				return false;
		} else if (!first.equals(other.first))
			return false;
		if (second == null) {
			if (other.second != null)
				return false;
		} else if (!second.equals(other.second))
			return false;
		return true;
	}

	// ********************************************************
	// GETTERS & SETTERS
	// ********************************************************

	private PairMap getOwner() {
		return owner;
	}

	// ********************************************************
	// OVERRIDDEN METHODS
	// ********************************************************

	@Override
	public String toString() {
		return first + "," + second;
	}

}
