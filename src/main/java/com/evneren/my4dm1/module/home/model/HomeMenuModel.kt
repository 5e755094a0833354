package com.evneren.my4dm1.module.home.model

import app.model.HomeMenuType

/** One item of the home menu grid: its title and icon resources and what it opens. */
data class HomeMenuModel(val menuText: Int, val icon: Int, val homeMenuId: HomeMenuType)
