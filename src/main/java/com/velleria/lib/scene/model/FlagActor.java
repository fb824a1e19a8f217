/*
 * ModelPart carrying one boolean, set alongside the type id and name in setupWithFlag.
 */
package com.velleria.lib.scene.model;

public class FlagActor extends ModelPart {
    public boolean flag;

    public FlagActor setupWithFlag(short typeId, String name, boolean flag) {
        super.setup(typeId, name);
        this.flag = flag;
        return this;
    }
}
