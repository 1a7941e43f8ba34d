package com.solvino.market.location.model;

/**
 * Posted by LocationManager each time a location request ends, successful or not.
 */
public class LocationChangedEvent {
}
