/*
 * Shows four fixed tag cards, each with a label and a web address. Tapping a card opens its
 * address through goUrl. initTool colors each tag by whether the entry is a web page or a tool,
 * sets its text at size 24 and binds the click.
 */
package com.obberel.mianshipailei.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obberel.mianshipailei.R;
import com.obberel.mianshipailei.view.TagCardView;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ToolsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ToolsFragment extends BaseFragment {

    /**
     * Card views taken from the layout by findViews; they must be set before initTool is called on
     * them.
     */
    private TagCardView tcvHow;
    private TagCardView tcvGsxt;
    private TagCardView tcvQxb;
    private TagCardView tcvTyc;

    public ToolsFragment() {
        // Required empty public constructor
    }

    public static ToolsFragment newInstance() {
        return new ToolsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tools, container, false);
        findViews(view);

        // Only the first card passes true, so it gets the web tag color; the other three get the
        // tool color.
        initTool(tcvHow, "如何区分正规公司和培训机构？", "https://yanzhi.lagou.com/question/8006.html", true);
        initTool(tcvTyc, "天眼查－可以查到公司在各个招聘网站上的招聘信息", "http://www.tianyancha.com/", false);
        initTool(tcvQxb, "启信宝－企业信息查询平台", "http://www.qixin.com/", false);
        initTool(tcvGsxt, "国家企业信用信息公示系统", "http://www.tianyancha.com/", false);

        return view;
    }

    /**
     * 查找控件
     *
     * @param view
     */
    private void findViews(View view) {
        tcvHow = view.findViewById(R.id.tcvHow);
        tcvGsxt = view.findViewById(R.id.tcvGsxt);
        tcvQxb = view.findViewById(R.id.tcvQxb);
        tcvTyc = view.findViewById(R.id.tcvTyc);
    }

    /**
     * 初始化TagCardView
     *
     * @param tagCardView
     * @param text
     * @param url
     * @param isWeb
     */
    private void initTool(TagCardView tagCardView, String text, final String url, boolean isWeb) {
        // isWeb only changes the tag color; all cards open their address the same way through
        // goUrl.
        tagCardView.setTagColor(getResources().getColor(isWeb ? R.color.colorTagWeb : R.color.colorTagTool));
        tagCardView.setText(text);
        tagCardView.setTextSize(24);
        // url is final so that the click listener can capture it; each card keeps its own address.
        tagCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goUrl(url);
            }
        });
    }
}
