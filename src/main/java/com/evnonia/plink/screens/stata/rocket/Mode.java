package com.evnonia.plink.screens.stata.rocket;

/**
 * A playlist whose skill rating can be picked: its id and its name.
 */
public class Mode {

    private final String id;
    private final String name;

    public Mode(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
