package app.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * The kind of adapter a list screen takes: any adapter of plain view holders.
 */
abstract class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>()
