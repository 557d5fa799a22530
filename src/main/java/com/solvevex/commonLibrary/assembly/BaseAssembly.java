package com.solvevex.commonLibrary.assembly;

import android.content.Context;
import android.view.View;

import com.solvevex.assemblyview.baseData.action.ActionData;

/**
 * A module's custom chat messages drawn from layout JSON: AssemblyFactory creates the module's
 * subclass by name, so it needs a public no-argument constructor.
 */
public abstract class BaseAssembly {

    /**
     * The view for the message data, or null when the data is not one of this module's kinds.
     */
    public abstract View getView(Context context, String data, int position);

    /**
     * Binds the message data onto a view returned by getView.
     */
    public abstract void bindView(View view, String data);

    /**
     * A click on a bound view that carries onClick data.
     */
    public abstract void assemblyOnClick(ActionData actionData);
}
