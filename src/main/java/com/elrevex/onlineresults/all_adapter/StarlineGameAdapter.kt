/*
 * Turns each entry of the list passed at construction into one card row: onCreateViewHolder
 * inflates an ItemGameCardBinding per holder, and onBindViewHolder writes the entry's name and a
 * combined result-and-message line into it.
 */
package com.elrevex.onlineresults.all_adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elrevex.onlineresults.databinding.ItemGameCardBinding
import com.elrevex.onlineresults.model.StarlineGamedataholder

/** Lists Gali Desawar games with their result, e.g. "123-4", and message. */
class StarlineGameAdapter(
    private var context: Context,
    private var gameList: List<StarlineGamedataholder>
) : RecyclerView.Adapter<StarlineGameAdapter.MyViewHolder>() {

    inner class MyViewHolder(val binding: ItemGameCardBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        /**
         * attachToParent is false because RecyclerView attaches rows itself; parent only supplies
         * LayoutParams.
         */
        val binding = ItemGameCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val game = gameList[position]
        // Only empty strings are replaced: "" and "" with msg "Open" show "***-* Open", and an
        // empty msg leaves a trailing space.
        val open = game.openResult.ifEmpty { "***" }
        val close = game.closeResult.ifEmpty { "*" }
        holder.binding.gameName.text = game.gameName
        holder.binding.statusText.text = "$open-$close ${game.msg}"
    }

    override fun getItemCount(): Int {
        return gameList.size
    }
}
