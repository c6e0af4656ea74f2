/*
 * Declares an empty class with no fields or methods.
 */
package com.zaltalor.smartsports.data.entity;

public class PointLocation {
}
