/*
 * Converts a list of Tyre records into TyreViewModel items in the same order, parsing each colour
 * string into a colour int with Color.parseColor, which throws IllegalArgumentException on an
 * unrecognised value.
 */
package com.belvolin.unofficialracingleagues.business.mapper

import android.graphics.Color
import com.belvolin.unofficialracingleagues.business.model.Tyre
import com.belvolin.unofficialracingleagues.view.races.viewmodel.TyreViewModel

class TyreMapper {

    fun map(tyres: List<Tyre>): List<TyreViewModel> {
        val lstTyreViewModel = mutableListOf<TyreViewModel>()
        for (tyre: Tyre in tyres) {
            lstTyreViewModel.add(map(tyre))
        }
        return lstTyreViewModel
    }

    private fun map(tyre: Tyre): TyreViewModel {
        return TyreViewModel(tyre.id, tyre.abbreviation, Color.parseColor(tyre.color), tyre.name)
    }

}
