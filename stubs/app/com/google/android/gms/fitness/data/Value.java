/*
 * Stand-in for Google Play services Fitness, which no registry serves: only the members that
 * MainActivity.displayDataSet calls, holding the data they return.
 */
package com.google.android.gms.fitness.data;

public final class Value {
    private final int value;

    public Value(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
