/*
 * Mutable player record holding a name, a health cap, a level bounded by maxLevel, gold, and alive
 * and ready flags, plus an inventory and a title. reset restores the starting values. The player
 * counts as finished once the top level is reached and ready is set. writeTo and readFrom stream
 * the name and numeric fields in one fixed order.
 */
package com.velleria.lib.platform;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import com.velleria.lib.scene.model.Attachment;
import com.velleria.lib.io.Persistable;

public class PlayerState implements Persistable {
    protected int gold;

    private String name;
    private int    maxHealth;
    private int    level;
    private PlayerListener listener;
    private boolean alive;
    private boolean ready;

    private Attachment inventory;
    private String title;
    private int maxLevel;
    private int defaultHealth;

    /**
     * Both limits must be stored before reset runs, because reset copies defaultHealth into
     * maxHealth.
     */
    public PlayerState(int maxLevel, int defaultHealth) {
        this.maxLevel       = maxLevel;
        this.defaultHealth  = defaultHealth;
        reset();
    }

    public void setMaxHealth(int maxHealth) {
        this.maxHealth = maxHealth;
    }

    public int getGold() {
        return gold;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Only the gold changes notify the listener, and only when one is set.
     */
    public void setGold(int gold) {
        this.gold = gold;
        if (listener != null)
            listener.onPlayerChanged(this);
    }

    /**
     * There is no lower bound: losing 8 gold with 5 held leaves -3.
     */
    public void loseGold(int gold) {
        this.gold -= gold;
        if (listener != null)
            listener.onPlayerChanged(this);
    }

    public boolean isAlive() {
        return alive;
    }

    public void setAlive(boolean alive) {
        this.alive = alive;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Uses exact equality, so a level set above maxLevel through setLevel does not count as max.
     */
    public boolean isMaxLevel() {
        return level == maxLevel;
    }

    /**
     * Stops at maxLevel: with maxLevel 3, a level of 3 stays 3.
     */
    public void levelUp() {
        if (level < maxLevel) level ++;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isFinished() {
        return isMaxLevel() && isReady();
    }

    /**
     * Leaves inventory, title, maxLevel and defaultHealth unchanged.
     */
    public void reset() {
        name       = "Player";
        maxHealth  = defaultHealth;
        level      = 0;
        gold       = 0;
        alive      = false;
        ready      = false;
    }

    @Override
    public void writeTo(DataOutputStream out) throws IOException {
        // The order must match readFrom; alive, ready, inventory and title are not written.
        out.writeInt(maxLevel);
        out.writeInt(defaultHealth);
        out.writeUTF(name);
        out.writeInt(maxHealth);
        out.writeInt(level);
        out.writeInt(gold);
    }

    @Override
    public void readFrom(DataInputStream in) throws IOException {
        maxLevel       = in.readInt();
        defaultHealth  = in.readInt();
        setName(in.readUTF());
        setMaxHealth(in.readInt());
        setLevel(in.readInt());
        // This comes last, so the listener sees all the fields already read.
        setGold(in.readInt());
    }

    public void setInventory(Attachment inventory) {
        this.inventory = inventory;
    }

    public Attachment getInventory() {
        return inventory;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

}
