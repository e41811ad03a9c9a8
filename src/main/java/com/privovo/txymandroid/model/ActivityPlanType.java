/*
 * Immutable pair of an id and a name, set by the constructor and exposed only through getters.
 */
package com.privovo.txymandroid.model;

public class ActivityPlanType {
    private int id;
    private String name;

    public ActivityPlanType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
