/*
 * Inflates the feature layout into a FrameLayout and sets its title text from a string resource.
 * The two-argument setter adds leading spaces when isSub is true, so sub-items show indented. Both
 * setters lock on the view instance.
 */
package com.selbelia.logistics.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selbelia.logistics.R;

public final class FeatureView extends FrameLayout
{
    public FeatureView(final Context context)
    {
        super(context);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.feature, this);
    }

    public synchronized void setTitleId(final int titleId)
    {
        ((TextView) this.findViewById(R.id.title)).setText(titleId);
    }

    public synchronized void setTitleId(final int titleId, boolean isSub)
    {
        String text = getResources().getString(titleId);
        // The spaces make the indent; the resource text itself is not changed.
        if(isSub) {
            ((TextView) this.findViewById(R.id.title)).setText("         " +text);
        }else{
            ((TextView) this.findViewById(R.id.title)).setText(text);
        }
    }
}
