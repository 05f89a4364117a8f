/*
 * Maps numeric update type codes to constants whose index equals their ordinal.
 */
package com.tellenix.func.topicres;

/**
 * 更新类型。
 */
public enum UpdateType {
    /**静默更新*/
    SILENCE(0),
    /**提示更新*/
    REMIND(1),
    /**强制更新*/
    FORCE(2);


    /**
     * 更新类型值。
     */
    public final int index;

    UpdateType(int index) {
        this.index = index;
    }

    public static UpdateType convert(int index){
        // Out-of-range values fall back to SILENCE: convert(2) gives FORCE, convert(5) gives
        // SILENCE.
        if (index > 0 && index < values().length){
            return values()[index];
        }
        return SILENCE;
    }
}
