package com.example.heliinteradlib;

/**
 * Stand-in for an ad library's ad entry (an ad service, not rebuilt here): no ad is served, so it
 * holds nothing. See README.
 */
public class InterItems {
}
