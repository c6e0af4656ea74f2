/*
 * Stand-in for Google Play services Fitness, which no registry serves: only the members that
 * MainActivity.displayDataSet calls, holding the data they return.
 */
package com.google.android.gms.fitness.result;

/**
 * MainActivity only declares a field of this type.
 */
public class DataReadResponse {
}
