package com.coding.dmr.cp.ux.model

/**
 * Stands for an ad row in a topic page's list.
 */
class Ads
