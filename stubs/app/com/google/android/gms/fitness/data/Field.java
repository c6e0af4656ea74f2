/*
 * Stand-in for Google Play services Fitness, which no registry serves: only the members that
 * MainActivity.displayDataSet calls, holding the data they return.
 */
package com.google.android.gms.fitness.data;

public final class Field {
    private final String name;

    public Field(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
