/*
 * Supplies the pages of an expression picker. Each ExpressionEntity in the list becomes one page,
 * and each page's view holds a grid RecyclerView backed by an ExpressionAdapter. Binding passes
 * the entity's id, type and item list into the page's holder. The holder forwards taps on grid
 * items to one shared OnExpressionListener, together with that page's type and id. Each holder
 * copies the listener at bind time, so a listener set later reaches only pages bound after it.
 */
package com.solvevex.chatmjlibrary.module.expression;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvevex.baseLibrary.utils.AppUtils;
import com.solvevex.baseLibrary.utils.ScreenUtil;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.chatmjlibrary.data.entity.ExpressionEntity;
import com.solvevex.commonLibrary.view.recycler.BaseQuickAdapter;

import java.util.List;

public class ExpressionViewPagerAdapter extends RecyclerView.Adapter<ExpressionViewPagerAdapter.ViewPagerViewHolder>{
    private static final String TAG = "ExpressionViewPagerAdapter";
    private List<ExpressionEntity> expressionEntities;
    private OnExpressionListener expressionListener;
    public ExpressionViewPagerAdapter(List<ExpressionEntity> expressionEntities) {

        this.expressionEntities = expressionEntities;
    }

    public void setExpressionListener(OnExpressionListener expressionListener) {
        this.expressionListener = expressionListener;
    }

    public List<ExpressionEntity> getExpressionEntities() {
        return expressionEntities;
    }

    @Override
    public int getItemViewType(int position) {
        // The entity type doubles as the view type, so a recycled holder is only reused for an
        // entity of the same type; this matters because the holder's ExpressionAdapter keeps the
        // type it was constructed with.
        return getExpressionEntities().get(position).getType();
    }

    @NonNull
    @Override
    public ExpressionViewPagerAdapter.ViewPagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       // attachToRoot is false because the RecyclerView attaches the page itself.
       View view =LayoutInflater.from(parent.getContext()).inflate(R.layout.expression_viewpager_item_layout,parent,false);
            ViewPagerViewHolder viewHolder =new ViewPagerViewHolder(view,viewType);
            return  viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull ViewPagerViewHolder holder, int position) {
       ExpressionEntity temp = getExpressionEntities().get(position);
       // Holders are recycled across positions, so id, type and listener are refreshed on every
       // bind; the chained setters each return the holder, and setData replaces the grid's items.
       holder.setId(temp.getId()).setType(temp.getType()).setExpressionListener(this.expressionListener)
               .setData(temp.getExperssionItems());
    }


    public void setExpressionEntities(List<ExpressionEntity> expressionEntities) {
        this.expressionEntities = expressionEntities;
        // Rebinds every page; a null list yields zero pages through getItemCount.
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        if(expressionEntities !=null){
            return expressionEntities.size();
        }else {
            return 0;
        }

    }

    /**
     * The click callbacks below read the id, type and listener fields when a click happens, so
     * they always report the values from the most recent bind.
     */
    public static class ViewPagerViewHolder extends RecyclerView.ViewHolder{

        private int id;
        private int type;
        private ExpressionAdapter expressionAdapter;
        private RecyclerView recyclerView;
        private OnExpressionListener expressionListener;
        public ViewPagerViewHolder setExpressionListener(OnExpressionListener expressionListener) {
            this.expressionListener = expressionListener;
            return  this;
        }
        public ViewPagerViewHolder setId(int id){this.id = id; return this;}
        public ViewPagerViewHolder setType(int type) {
            this.type = type;
            return this;
        }

        public ViewPagerViewHolder(@NonNull View itemView,int type) {
            super(itemView);
            this.type =type;
            recyclerView=itemView.findViewById(R.id.expression_list);
            // setType only changes the field, so this adapter keeps the constructor's view type
            // for the life of the holder.
            expressionAdapter =new ExpressionAdapter(itemView.getContext(),type);

            // Column count is the usable width divided by one item's width, with 8 used only when
            // there is no context. The width is the screen width, halved when not in portrait,
            // minus 10dp. Example: a 1080 px portrait screen where 10dp is 30 px leaves 1050; with
            // getItemWith() at 120 the integer division gives 8 columns.
            int spanCount=8;
            if(itemView.getContext()!=null) {
                int expressionWith = ScreenUtil.getScreenWidth(itemView.getContext());
                if (!AppUtils.isPortrait()) {
                    expressionWith= expressionWith /2;
                }
                expressionWith= expressionWith-ScreenUtil.dip2px(itemView.getContext(),10);
                spanCount = expressionWith/expressionAdapter.getItemWith();
            }
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(),spanCount));
            recyclerView.setAdapter(expressionAdapter);
            expressionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                    // The position indexes the grid adapter's current data; null items are
                    // ignored.
                    ExpressionEntity.ExperssionItem  itemObj = expressionAdapter.getData().get(position);
                    if(itemObj !=null){
                        if(expressionListener!=null){
                            expressionListener.onClick(type,id,itemObj);
                        }
                    }
                }
            });
            expressionAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
                @Override
                public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {


                    ExpressionEntity.ExperssionItem  itemObj = expressionAdapter.getData().get(position);
                    if(itemObj !=null){
                        // The long press is consumed (true) only when a listener exists and the
                        // page type is 3; in every other case false is returned, so the press is
                        // not consumed.
                        if(expressionListener!=null&&type==3){
                            expressionListener.onLongClick(type,id,itemObj,view);
                            return true;
                        }else {
                            return false;
                        }
                    }else {
                        return false;
                    }

                }
            });
        }
        /**
         * Replaces the grid's whole item list.
         */
        public void setData(List<ExpressionEntity.ExperssionItem>  list){
            expressionAdapter.setNewData(list);
        }

    }
    /**
     * The type and id identify the page; onLongClick also passes the pressed child view.
     */
    public interface OnExpressionListener{
        public void onClick(int type, int id, ExpressionEntity.ExperssionItem item);
        public void onLongClick(int type, int id, ExpressionEntity.ExperssionItem item, View view);
    }
}
