/*
 * Contract for a measurement exposing its value, type, name, label and aggregate statistics, plus
 * validity, emptiness and reset.
 */
package com.networkbench.agent.impl.d;

public interface Measurement {
    double getValue();

    MeasurementType getType();

    String getName();

    String getLabel();

    long getCount();

    double getTotal();

    long getMinimum();

    double getRatio();

    long getMaximum();

    double getDeviation();

    MeasurementUnit getUnit();

    boolean isValid();

    void reset();

    boolean isEmpty();
}
