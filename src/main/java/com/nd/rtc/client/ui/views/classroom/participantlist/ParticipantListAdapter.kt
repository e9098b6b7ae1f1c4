/*
 * Shows participants as rows of a RecyclerView, with one cell per configured column.
 * updateParticipants sorts the incoming list and hands it to an AsyncListDiffer, which works out
 * the changes and notifies this adapter. getItemCount and onBindViewHolder both read the differ's
 * current list. Each ViewHolder builds its column views once. On bind it subscribes to live
 * updates for that participant's id and pushes every emitted snapshot to all its columns. The
 * subscription is replaced on rebind and disposed when the row is recycled.
 */
package com.nd.rtc.client.ui.views.classroom.participantlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.ParticipantCallbackTransformer
import com.nd.rtc.client.ui.views.classroom.participantlist.columns.NameColumn
import com.nd.rtc.client.ui.views.fragments.ParticipantItemsCallback
import com.nd.rtc.client.ui.views.participant.ParticipantComparators
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.Collections

class ParticipantListAdapter(private val context: IContext, private val columns: Array<IParticipantColumn>) :
	RecyclerView.Adapter<ParticipantListAdapter.ParticipantViewHolder>() {
	//计算列表差异并通知列表刷新
	private val mParticipantDiffer: AsyncListDiffer<Participant> = AsyncListDiffer<Participant>(this, ParticipantItemsCallback())

	//排序比较器
	private val mComparator: Comparator<Participant>? =
		ParticipantComparators.createComparators(ConferenceManager.getInstance().inConferenceService.getCurrentUid())


	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParticipantViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(
			R.layout.ndrtc_classroom_item_participant_list,
			parent, false
		)
		// All rows share the same columns array, and each new holder asks every column for its own
		// fresh cell view.
		return ParticipantViewHolder(context, columns, view)
	}

	override fun onBindViewHolder(holder: ParticipantViewHolder, position: Int) {
		val participant: Participant = mParticipantDiffer.getCurrentList().get(position)
		holder.bindView(participant)
	}

	override fun onViewRecycled(holder: ParticipantViewHolder) {
		super.onViewRecycled(holder)
		// Stops the participant subscription so a recycled row no longer updates from its old
		// participant.
		holder.dispose()
	}

	override fun getItemCount(): Int {
		return mParticipantDiffer.getCurrentList().size
	}

	/**
	 * 更新参会者列表<br></br>
	 * 注意：需要在主线程使用
	 *
	 * @param participants 参会者列表
	 */
	fun updateParticipants(participants: List<Participant>?) {
		// A null list becomes an empty list.
		val pars = participants ?: emptyList<Participant>()
		// Sorts in place, so the caller's own list object is reordered before the differ takes it.
		Collections.sort(pars, mComparator)
		mParticipantDiffer.submitList(pars)
	}

	class ParticipantViewHolder(
		context: IContext, columns: Array<IParticipantColumn>,
		itemView: View
	) : RecyclerView.ViewHolder(itemView) {
		private val contentView: LinearLayout
		private val columnViews: Array<IColumnView?>

		private var participant: Participant? = null
		private var mDisposable: Disposable? = null

		init {
			contentView = itemView.findViewById<View>(R.id.ll_content) as LinearLayout
			// Slots line up with columns by index. A column may return null, which leaves a null
			// slot that bindData skips.
			columnViews = kotlin.arrayOfNulls<IColumnView?>(columns.size)
			var index = 0
			for (column in columns) {
				val columnView: IColumnView? = column.createColumnView(context)
				columnViews[index++] = columnView
				val lp = LinearLayout.LayoutParams(
					0,
					ViewGroup.LayoutParams.MATCH_PARENT
				)
				// The name column gets three times the weight of any other column. With a name
				// column and two others, 300+100+100 gives the name 60% of the row width.
				lp.weight = if ((column is NameColumn)) 300f else 100f
				// Only column views that are Views go into the layout, but every non-null column
				// view still receives data.
				if (columnView is View) {
					contentView.addView(columnView, lp)
				}
			}
		}

		fun bindView(participant: Participant) {
			this.participant = participant
			// Drops the previous participant's subscription before a reused holder subscribes
			// again.
			if (mDisposable != null) {
				mDisposable!!.dispose()
			}
			// Columns get data only from this stream's emissions, not directly from the
			// participant argument.
			mDisposable = ConferenceManager.getInstance().inConferenceService
				.getParticipantObservable(participant.id)
				.compose(ParticipantCallbackTransformer<Participant>("ParticipantListAdapter"))
				.subscribe(Consumer<Participant> { it -> this.bindData(it) })
		}

		private fun bindData(participant: Participant) {
			for (columnView in columnViews) {
				columnView?.setData(participant)
			}
		}

		fun dispose() {
			if (mDisposable != null) {
				mDisposable!!.dispose()
			}
		}
	}
}
