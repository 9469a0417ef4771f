/*
 * Show-more click handler passing the holder's position and hidden items to the holder; item must
 * be a ListItem.ShowMoreItem or the cast throws.
 */
package app.conversation.effects

import android.view.View

internal class ShowMoreClickListener(
    private val holder: ThreadAdapter.ThreadViewHolder.ShowMoreViewHolder,
    private val item: ListItem
) : (View) -> Unit {

    override fun invoke(view: View) {
        holder.showMoreClicked(holder.adapterPosition, (item as ListItem.ShowMoreItem).hiddenItems)
    }
}
