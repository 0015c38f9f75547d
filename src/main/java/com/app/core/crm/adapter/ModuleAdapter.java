package com.app.core.crm.adapter;

import android.content.Context;

import app.callback.view.ViewVisibilityListener;
import app.home.adapters.HomeCategoryAdapter;

import java.util.ArrayList;

/**
 * The module grid of the new home screen: the same tiles as the old grid (name, icon, divider
 * lines), reporting a tap with the tile's position in the list it was given.
 */
public class ModuleAdapter extends HomeCategoryAdapter {

    public ModuleAdapter(ArrayList<String> modules, ViewVisibilityListener clickListener, Context context) {
        super(modules, clickListener, context);
    }
}
