package com.example.tripggroup.signcard.model;

/**
 * Today's sign-out record (clocktype 3), copied from the clock list by SignCardParser.
 */
public class NightSignCardModel extends ClockListdModel {
}
