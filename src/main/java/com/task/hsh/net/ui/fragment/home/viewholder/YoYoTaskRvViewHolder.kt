/*
 * Binds a home-screen row that holds three filter buttons and a nested list of tasks. init refills
 * the shared data list and wires each button. A tapped button marks itself selected, clears the
 * other two and reports a type code ("0", "1" or "3") to the listener. init then calls setAdapter,
 * which shows the same data list in a non-scrolling linear layout. Tapping a task row opens
 * SubTaskInfoActivity with the task id as a string extra.
 */
package com.task.hsh.net.ui.fragment.home.viewholder

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.task.hsh.R
import com.task.hsh.net.ui.activity.more_task.AppListBean
import com.task.hsh.net.ui.fragment.home.contract.ITaskTypeListener
import com.task.hsh.net.ui.fragment.reward.SubTaskInfoActivity
import com.task.hsh.net.utils.recycleview.BaseViewHolder
import com.task.hsh.net.utils.setCenterCrop
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class YoYoTaskRvViewHolder: BaseViewHolder {

    private var taskTypeListener: ITaskTypeListener? = null
    private val mContext: Context
    /**
     * This is the one list object the adapter reads, so init changes its contents rather than
     * replacing it.
     */
    private val data=ArrayList<AppListBean.TaskList>()
    private var btn_default:TextView?=null
    private var btn_new:TextView?=null
    private var btn_high:TextView?=null
    private var home_rv:RecyclerView?=null

    constructor(itemView: View,mContext: Context) : super(itemView) {
        this.mContext=mContext
        btn_default=itemView.findViewById<TextView>(R.id.btn_default)
        btn_new=itemView.findViewById<TextView>(R.id.btn_new)
        btn_high=itemView.findViewById<TextView>(R.id.btn_high)
        home_rv=itemView.findViewById<RecyclerView>(R.id.home_task_rv)
    }

    fun init(context: Context, tasks:List<AppListBean.TaskList>,listener: ITaskTypeListener,type:String){
        // Clearing first stops repeated init calls from adding the new tasks after the previous
        // batch.
        if(data.isNotEmpty())data.clear()
        // Only type "0" changes selection here, to the default button alone. For any other type
        // the buttons keep whatever selection state they already had.
        if(type=="0"){btn_default?.isSelected=true;btn_new?.isSelected=false;btn_high?.isSelected=false}
        data.addAll(tasks)
        this.taskTypeListener=listener

        // Each handler updates the selection state itself before notifying, so the highlight moves
        // even if the listener does nothing with the type.
        btn_default?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                btn_default?.isSelected=true
                btn_new?.isSelected=false
                btn_high?.isSelected=false
                taskTypeListener?.setOnTaskTypeListener("0")
            }
        })

        btn_new?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                btn_default?.isSelected=false
                btn_new?.isSelected=true
                btn_high?.isSelected=false
                taskTypeListener?.setOnTaskTypeListener("1")
            }
        })

        btn_high?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                btn_default?.isSelected=false
                btn_new?.isSelected=false
                btn_high?.isSelected=true
                // The high button reports "3", while init only resets the selection when it
                // receives "0".
                taskTypeListener?.setOnTaskTypeListener("3")
            }
        })

        setAdapter()
    }


    fun setAdapter(){
        // The list sits inside another scrolling container, so it must not scroll by itself
        home_rv?.layoutManager= object : LinearLayoutManager(mContext){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        home_rv?.adapter=object : CommonAdapter<AppListBean.TaskList>(mContext,R.layout.item_yoyo_task,data){
            override fun convert(holder: ViewHolder?, t: AppListBean.TaskList?, position: Int) {
                holder?.getView<TextView>(R.id.item_yoyo_title)?.text=t?.title
                holder?.getView<TextView>(R.id.item_yoyo_money)?.text="+"+t?.price
                // The icon and the ImageView are forced non-null with !!, so a task with a null
                // icon throws here.
                mContext?.setCenterCrop(t?.icon!!,holder?.getView<ImageView>(R.id.item_yoyo_icon)!!,50f)
                // The remaining count is taskNum minus joinNum, for example 100 - 30 shows 70.
                val num=t?.taskNum!!.minus(t.joinNum)
                holder?.getView<TextView>(R.id.item_yoyo_num)?.text=num.toString()
                // The label reads as the number of people who have earned, then "remaining", with
                // item_yoyo_num holding the remaining count.
                holder?.getView<TextView>(R.id.item_yoyo_joinNum)?.text=t?.joinNum.toString()+"人已赚"+" · 剩余"
                holder?.getView<TextView>(R.id.item_yoyo_type)?.text=t?.desc.toString()

                holder?.itemView?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val intent= Intent(mContext,SubTaskInfoActivity::class.java)
                        // The id is sent as text through toString, so a null id arrives as the
                        // string "null".
                        intent.putExtra("id",t?.id.toString())
                        mContext.startActivity(intent)
                    }
                })
            }
        }
    }


}
