/*
 * Shows a list of intelligence items in a RecyclerView, one row per list entry. Each row has a
 * title, date and author, company, an optional place and optional content. A search word kept on
 * the adapter is copied into each holder at bind time, and the holder uses it to highlight the
 * title, company and content through TextUtil. Tapping a row toggles its content between three
 * lines and fully expanded.
 */
package com.obberel.mianshipailei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obberel.mianshipailei.R;
import com.obberel.mianshipailei.pojo.Intelligence;
import com.obberel.mianshipailei.util.DateUtil;
import com.obberel.mianshipailei.util.TextUtil;

import java.util.List;

public class IntelligenceAdapter extends RecyclerView.Adapter<IntelligenceAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so changes the caller makes to the list show up on the next
     * count or bind.
     */
    private List<Intelligence> intelligences;
    private Context context;
    private String word;

    public IntelligenceAdapter(List<Intelligence> intelligences, Context context) {
        this.intelligences = intelligences;
        this.context = context;
    }

    @Override
    public IntelligenceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IntelligenceAdapter.ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_intelligence, parent, false));
    }

    @Override
    public void onBindViewHolder(IntelligenceAdapter.ViewHolder holder, int position) {
        Intelligence i = intelligences.get(position);
        // The word must be set before the setters below, because setText reads it to decide
        // whether to highlight.
        holder.setWord(word);
        holder.setTitle(i.getTitle());
        holder.setCreateTimeAndAuthor(i.getCreateTime(), i.getUser().getName());
        holder.setCompany(i.getCompany());
        holder.setPlace(i.getPlace());
        holder.setContent(i.getContent());
        // A new listener replaces the one left from the row's previous item, so toggle acts on the
        // holder being bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.toggle();
            }
        });
    }

    @Override
    public int getItemCount() {
        return intelligences.size();
    }

    /**
     * Only rows bound after this call use the new word; rows already on screen keep their old
     * highlighting until they are bound again.
     */
    public void setWord(String word) {
        this.word = word;
    }

    /**
     * 1.地点和内容不为空就显示相应的view 否则就隐藏view
     * 2.当word不为空的时候根据word在字段中标记 否则直接显示
     * 3.点击一次展开 再点击合并
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private String word;
        private TextView tvTitle;
        private TextView tvCreateTimeAndAuthor;
        private TextView tvCompany;
        private TextView tvContent;
        private TextView tvPlace;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvCreateTimeAndAuthor = itemView.findViewById(R.id.tvCreateTimeAndAuthor);
            tvCompany = itemView.findViewById(R.id.tvCompany);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvPlace = itemView.findViewById(R.id.tvPlace);
        }

        public void setWord(String word) {
            this.word = word;
        }

        public void setTitle(String title) {
            setText(tvTitle, title);
        }

        /**
         * Date and author are set directly, so they are never highlighted.
         */
        public void setCreateTimeAndAuthor(long time, String author) {
            tvCreateTimeAndAuthor.setText(DateUtil.format(time) + "  " + author + "提供");
        }

        public void setCompany(String company) {
            setText(tvCompany, "相关公司：" + company);
        }

        public void setPlace(String place) {
            if (!TextUtils.isEmpty(place)) {
                tvPlace.setVisibility(View.VISIBLE);
                tvPlace.setText("所在地：" + place);
            } else {
                tvPlace.setVisibility(View.GONE);
            }
        }

        public void setContent(String content) {
            // A recycled row may come expanded from the item it showed before.
            tvContent.setMaxLines(3);
            if (!TextUtils.isEmpty(content)) {
                tvContent.setVisibility(View.VISIBLE);
                setText(tvContent, content);
            } else {
                tvContent.setVisibility(View.GONE);
            }
        }

        /**
         * With a non-empty word, the text is marked by TextUtil and rendered as HTML; with a null
         * or empty word, it is shown as plain text.
         */
        private void setText(TextView tv, String text) {
            //判断字符串是否为空
            if (TextUtils.isEmpty(word)) {
                tv.setText(text);
            } else {
                String content = TextUtil.mark(text, word);
                Spanned span = TextUtil.toHtml(content);
                tv.setText(span);
            }
        }

        /**
         * Three lines means collapsed, and any other limit counts as expanded. 10000 acts as no
         * practical limit, and setContent resets the row to three lines on every bind.
         */
        public void toggle() {
            if (tvContent.getMaxLines() == 3) {
                tvContent.setMaxLines(10000);
            } else {
                tvContent.setMaxLines(3);
            }
        }
    }
}
