package com.evneren.my4dm1.module.home.model

/** One row of a 2D bet: its position and its text. */
data class BetTwoModel(val number: Int, var label: String)
