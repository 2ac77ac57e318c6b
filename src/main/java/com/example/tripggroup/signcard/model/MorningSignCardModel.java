package com.example.tripggroup.signcard.model;

/**
 * Today's sign-in record (clocktype 1), copied from the clock list by SignCardParser.
 */
public class MorningSignCardModel extends ClockListdModel {
}
