/*
 * Stand-in for Google Play services Fitness, which no registry serves: only the members that
 * MainActivity.displayDataSet calls, holding the data they return.
 */
package com.google.android.gms.fitness.data;

import java.util.List;

public final class DataSet {
    private final List<DataPoint> dataPoints;

    public DataSet(List<DataPoint> dataPoints) {
        this.dataPoints = dataPoints;
    }

    public List<DataPoint> getDataPoints() {
        return dataPoints;
    }
}
