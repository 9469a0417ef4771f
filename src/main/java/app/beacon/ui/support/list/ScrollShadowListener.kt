/*
 * Shows or hides top and bottom shadow views as a list or a scroll view moves away from its edges.
 * Either shadow may be null and is then skipped.
 */
package app.beacon.ui.support.list

import android.graphics.Rect
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.extensions.setVisible

internal class ScrollShadowListener(
    private val bottomShadow: View? = null,
    private val topShadow: View? = null
) : RecyclerView.OnScrollListener(),
    NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        val child = v.getChildAt(0)
        if (child != null) {
            val childHeight = child.height

            val scrollBounds = Rect()
            // The drawing rect spans the visible area in child coordinates; for example, a 500 px
            // view over a 1200 px child at scrollY 700 gives top 700 and bottom 1200, so only the
            // top shadow shows.
            v.getDrawingRect(scrollBounds)

            topShadow?.setVisible(scrollBounds.top != 0)
            bottomShadow?.setVisible(scrollBounds.bottom != childHeight)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val canScrollDown = recyclerView.canScrollVertically(1)
        bottomShadow?.setVisible(canScrollDown)

        val canScrollUp = recyclerView.canScrollVertically(-1)
        topShadow?.setVisible(canScrollUp)
    }
}
