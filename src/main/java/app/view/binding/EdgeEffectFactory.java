/*
 * Creates the overscroll edge effects for a RecyclerView and tints each one with the colour from
 * colorSource. The colour is read each time an effect is created, so a changed colour applies only
 * to effects made after the change.
 */
package app.view.binding;

import android.widget.EdgeEffect;

import androidx.recyclerview.widget.RecyclerView;

import app.attachment.ArticlesRepository;

import g.z.c.Intrinsics;

public final class EdgeEffectFactory extends RecyclerView.EdgeEffectFactory {
    public final ArticlesRepository colorSource;

    public EdgeEffectFactory(ArticlesRepository colorSource) {
        this.colorSource = colorSource;
    }

    @Override
    public EdgeEffect createEdgeEffect(RecyclerView view, int direction) {
        Intrinsics.checkNotNullParameter(view, "view");
        EdgeEffect effect = new EdgeEffect(view.getContext());
        effect.setColor(colorSource.getColor());
        return effect;
    }
}
