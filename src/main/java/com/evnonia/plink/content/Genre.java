/*
 * Maps a genre name to a constant case-insensitively. "fps" maps to Action, and any other unknown
 * name, including null, gives Other.
 */
package com.evnonia.plink.content;

public enum Genre {Racing, MMO, Action, Simulator, Other, Strategy, RPG, Indie;

    public static Genre getFromName(String name){
        for (Genre value : values()) {
            if(value.name().equalsIgnoreCase(name)|| ("fps".equalsIgnoreCase(name)&&value==Action)){
                return value;
            }
        }

        return Other;
    }
}
