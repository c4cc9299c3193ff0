package com.elrevex.onlineresults.all_adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elrevex.onlineresults.databinding.ChartGameListBinding
import com.elrevex.onlineresults.model.Gamedataholder
import com.elrevex.onlineresults.web.MyTaskViewWebView

/**
 * Lists games by name, each with a chart button that opens the game's web page.
 */
class HomeChartAdapter( // on below line passing variables
    private var context: Context,
    private var gameList: List<Gamedataholder>
) : RecyclerView.Adapter<HomeChartAdapter.MyViewHolder>() {

    // on below line creating a class
    inner class MyViewHolder(val binding: ChartGameListBinding) :
        RecyclerView.ViewHolder(binding.root)

    // on below line we are creating a method to create view for item.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // on below line we are inflating our layout file for our recycler view item.
        val binding= ChartGameListBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return MyViewHolder(binding)
    }

    // on below line we are binding the data to view and setting data to our views.
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // Rows follow the list order exactly as passed in; nothing is sorted here.
        val gamedataholder: Gamedataholder = gameList[position]

        holder.binding.recycGamenametxt.text =gamedataholder.gamename


        with(holder) { with(binding){
            btChart.setOnClickListener {
                val intent = Intent(context, MyTaskViewWebView::class.java)
                intent.putExtra("web_url",gamedataholder.weburl)
                intent.putExtra("status",true)
                // NEW_TASK is needed because the stored context may not be an Activity, and
                // starting an Activity from a non-Activity context without it throws.
                intent.flags =  Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }


        }}

  }

    // on below line returning size of our array list

    override fun getItemCount(): Int {
        return gameList.size
    }
}
