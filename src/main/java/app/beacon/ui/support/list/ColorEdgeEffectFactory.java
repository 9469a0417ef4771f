/*
 * Supplies RecyclerView edge effects. Direction 3 gets a normal EdgeEffect tinted with the
 * repository's primary color. Every other direction gets a ColoredEdgeEffect, which draws nothing,
 * so only that one edge shows a glow.
 */
package app.beacon.ui.support.list;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

import androidx.recyclerview.widget.RecyclerView;

import app.attachment.ArticlesRepository;

import g.z.c.i_2;

public final class ColorEdgeEffectFactory extends RecyclerView.k_2 {
    public final ArticlesRepository colors;

    public static final class ColoredEdgeEffect extends EdgeEffect {
        public ColoredEdgeEffect(Context context) {
            super(context);
            i_2.e(context, "context");
        }

        @Override // android.widget.EdgeEffect
        public boolean draw(Canvas canvas) {
            // Returning false from draw() means nothing is drawn and no further frame is
            // requested, so this effect never appears.
            return false;
        }

        @Override // android.widget.EdgeEffect
        public int getColor() {
            // Reports color 0, since this effect is never drawn.
            return 0;
        }
    }

    public ColorEdgeEffectFactory(ArticlesRepository articlesRepository) {
        i_2.e(articlesRepository, "colors");
        this.colors = articlesRepository;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.k_2
    public EdgeEffect a(RecyclerView recyclerView, int direction) {
        EdgeEffect edgeEffect;
        i_2.e(recyclerView, "view");
        if (direction == 3) {
            Context context = recyclerView.getContext();
            edgeEffect = new EdgeEffect(context);
            // The tint is read from the repository each time an effect is created.
            edgeEffect.setColor(this.colors.getPrimaryColor());
        } else {
            Context context2 = recyclerView.getContext();
            i_2.d(context2, "view.context");
            edgeEffect = new ColoredEdgeEffect(context2);
        }
        return edgeEffect;
    }
}
