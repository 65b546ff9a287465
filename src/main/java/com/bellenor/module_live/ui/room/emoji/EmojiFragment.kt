/*
 * Shows one page of emojis from the "list" argument as a five-column grid; a tap posts FirstEvent
 * with the emoji's id and the code "113" on the default EventBus.
 */
package com.bellenor.module_live.ui.room.emoji

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bellenor.lib_base.model.FirstEvent
import com.bellenor.module_live.model.EmojiBean
import com.bellenor.module_live.view.grid
import org.greenrobot.eventbus.EventBus

/** One page of emojis; a tap posts FirstEvent(emoji id, "113"). */
class EmojiFragment : Fragment() {
    companion object {
        /**
         * The list travels as a Serializable argument; onCreateView reads it back by the same key.
         */
        fun getInstance(list: ArrayList<EmojiBean>): Fragment = EmojiFragment().apply { arguments = Bundle().apply { putSerializable("list", list) } }
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        // Throws if the arguments are missing, so this fragment has to be made through
        // getInstance.
        val list = requireArguments().getSerializable("list") as List<EmojiBean>
        return requireContext().grid(list, 5) { it.image to it.name }.apply {
            setOnItemClickListener { _, _, i, _ -> EventBus.getDefault().post(FirstEvent(list[i].id, "113")) }
        }
    }
}
