/*
 * Holds only the ProgramType enum, naming four texture program kinds.
 */
package com.syvitia.app.live.ui.widget.gles;

public final class Texture2dProgram {


    /**
     * Program type.
     */
    public enum ProgramType {
        TEXTURE_2D,
        TEXTURE_EXT,
        TEXTURE_EXT_BW,
        TEXTURE_EXT_FILT
    }
}
