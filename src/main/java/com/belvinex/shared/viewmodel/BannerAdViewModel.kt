/*
 * Gives banner ads their own view model type; it adds no members and passes every constructor
 * argument unchanged to AdViewModel.
 */
package com.belvinex.shared.viewmodel

import android.app.Application
import f1.PreferenceStorage
import l1.AdEventLogger

class BannerAdViewModel(
    application: Application,
    requestLogger: AdEventLogger,
    resultLogger: AdEventLogger,
    displayLogger: AdEventLogger,
    preferenceStorage: PreferenceStorage,
) : AdViewModel(application, requestLogger, resultLogger, displayLogger, preferenceStorage)
