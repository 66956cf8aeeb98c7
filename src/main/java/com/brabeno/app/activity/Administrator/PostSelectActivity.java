/*
 * Lets the user pick one or several post entries from a two-level list and returns the choice to
 * the calling screen. The intent's type extra decides which list is requested from the server.
 * getData loads the whole list into AllList, puts entries whose parent code is "0" into the left
 * menu, and fills the right list with the children of the highlighted menu entry. Clicking a menu
 * row refilters contentList from AllList and re-runs initData, so the checkboxes reflect
 * selectedPosts, which is kept across menu switches. Every exit path sets RESULT_OK with postName
 * and postCode extras before finishing.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.PostName;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostSelectActivity extends NormalActivity {
	@Bind(R.id.tv_title)
    TextView tvTitle;
	@Bind(R.id.lvLeft)
    ListView lvLeft;
	@Bind(R.id.lvRight)
    ListView lvRight;
	@Bind(R.id.reset_top_btn)
	TextView resetBtn;
	@Bind(R.id.selected_top_btn)
	TextView selectedBtn;
	
	private DataAdapter menuAdapter;
	private PostNameAdapter contentAdapter;
	private int type=-1; //0职务，1职称
	private List<PostName> menuList = new ArrayList<PostName>();
	private List<PostName> contentList = new ArrayList<PostName>();
	/**
	 * The full server list. menuList and contentList are rebuilt from it by filtering on parent
	 * code.
	 */
	private List<PostName> AllList = new ArrayList<PostName>();
	private boolean isMultipleChoice = false;
	/**
	 * Entries picked in multiple-choice mode. They are matched by id rather than by row position,
	 * so picks survive switching to another left menu entry.
	 */
	private List<PostName> selectedPosts=new ArrayList<PostName>();
	
	public static final int JOBTITLE_SELECT_REQUEST=9900;
	public static final int JOBNAME_SELECT_REQUEST=9901;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_select);
		type = getIntent().getIntExtra("type", -1);
		isMultipleChoice = getIntent().getBooleanExtra("multiple", false);
	    // A value of -1 means no type extra was passed. That case shows an error toast and
	    // finishes without loading anything.
	    if(type!=-1){
	        // initViews runs ButterKnife.bind, so it must come before tvTitle is used below.
	        initViews();
	        if(type==0){
	            this.tvTitle.setText("职务选择");
	        }else if(type==1){
	        	this.tvTitle.setText("职称选择");
	        }else{
	            this.tvTitle.setText("");
	        }
	        getData();
	    }else{
	        this.showCustomToast("参数传递错误");
	        finish();
	    }
	}
	
	
	private void initViews(){
	    ButterKnife.bind(this);
        menuAdapter=new DataAdapter(context, R.layout.list_item_post_select, menuList, true);
        lvLeft.setAdapter(menuAdapter);
        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Moves the highlight. DataAdapter's selectPosition starts at 0, which matches
                // getData showing the children of the first menu entry.
                menuAdapter.setSelectPosition(position);
                PostName menu=(PostName)parent.getItemAtPosition(position);
                contentList.clear();
                // Children are entries whose parentCode equals the clicked entry's post code. For
                // example, a menu entry with code "12" lists every entry whose parentCode is "12".
                for(PostName pn:AllList){
                    if(pn.getParentCode().equals(menu.getPostCode())){
                        contentList.add(pn);
                    }
                }
                // initData must rebuild the position-to-checked map for the new contentList before
                // the redraw. Otherwise getView would read the states of the previous category.
                contentAdapter.initData();
                contentAdapter.notifyDataSetChanged();
            }
        });
        
        if(isMultipleChoice){
            contentAdapter=new PostNameAdapter(context, contentList, true);
            selectedBtn.setVisibility(View.VISIBLE);
            selectedBtn.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    String resName="";
                    String resId="";
                    // Joins the selection in the order it was picked. For example, posts X and Y
                    // with codes 3 and 5 give postName "X,Y" and postCode "3,5".
                    for(PostName ps:selectedPosts){
                    	resName+=ps.getPostName()+",";
                    	resId+=ps.getPostCode()+",";
                    }
                    // Strips the trailing comma. An empty selection returns two empty strings, the
                    // same result as the reset button.
                    if(!"".equals(resName)){
                    	resName = resName.substring(0, resName.length()-1);
                    	resId = resId.substring(0, resId.length()-1);
                    }
                    Intent res = new Intent();
                    res.putExtra("postName", resName);
                    res.putExtra("postCode", resId);
                    setResult(RESULT_OK, res);
                    finish();
                }
            });
        }else{
        	// In single-choice mode there are no checkboxes, and tapping a right-hand row returns
        	// that one entry at once.
        	contentAdapter=new PostNameAdapter(context, contentList, false);
            lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    PostName content=(PostName) parent.getItemAtPosition(position);
                    Intent res = new Intent();
                    res.putExtra("postName", content.getPostName());
                    res.putExtra("postCode", content.getPostCode());
                    setResult(RESULT_OK, res);
                    finish();
                }
            });
        }
        lvRight.setAdapter(contentAdapter);
        resetBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	// Reset finishes with RESULT_OK and an empty name and code rather than cancelling.
            	Intent res = new Intent();
                res.putExtra("postName", "");
                res.putExtra("postCode", "");
                setResult(RESULT_OK, res);
                finish();
            }
        });
	}
	
	private void getData(){
	    if(NetworkState.hasInternet(this)){
	        showProcess();
	        HttpUtils http = HttpTools.getHttpUtils();
	        RequestParams params = HttpTools.getRequestParams();
	        // The type is sent as the content query value, so 0 and 1 request different lists.
	        params.addQueryStringParameter("content", ""+type);
	        http.send(HttpRequest.HttpMethod.GET, "http://app-server.example:8080/api/social/postName/getByContent", params, new RequestCallBack<Object>() {
	            @Override
	            public void onSuccess(ResponseInfo<Object> responseInfo) {
	                String result=responseInfo.result.toString();
	                try {
	                    JSONObject object=new JSONObject(result);
	                    // Only code 200 counts as success. Any other code is shown to the user
	                    // together with the server's message.
	                    if(object.optInt("code")==200){
	                        JSONArray obj=object.getJSONArray("body");
	                        List<PostName> list=JSONBuilder.getBuilder().jsonToObjects(obj.toString(), PostName.class);
	                        stopProcess();
	                        AllList.clear();
	                        // AllList is cleared even when the body is empty. In that case
	                        // menuList and contentList keep their previous entries.
	                        if(list!=null&&list.size()>0){
	                        	AllList.addAll(list);
	                        	menuList.clear();
	                        	for(PostName pn:AllList){
	                        	    // Top-level menu entries are those whose parent code is the
	                        	    // string "0".
	                        	    if(pn.getParentCode().equals("0")){
	                        	        menuList.add(pn);
	                        	    }
	                        	}
	                        	menuAdapter.notifyDataSetChanged();
	                        	// Preloads the right list with the children of the first menu
	                        	// entry, the row DataAdapter highlights by default.
	                        	if(menuList.size()>0){
	                        		PostName menu=menuList.get(0);
	                                contentList.clear();
	                                for(PostName pn:AllList){
	                                    if(pn.getParentCode().equals(menu.getPostCode())){
	                                        contentList.add(pn);
	                                    }
	                                }
	                                contentAdapter.initData();
	                                contentAdapter.notifyDataSetChanged();
	                        	}
	                        }else{
	                            showCustomToast("暂无数据~");
	                        }
	                    }else{
	                        stopProcess();
	                        showCustomToast(object.optInt("code")+" "+object.optString("message"));
	                    }
	                } catch (JSONException e) {
	                    stopProcess();
	                    e.printStackTrace();
	                }
	            }

	            @Override
	            public void onFailure(HttpException e, String s) {
	                stopProcess();
	                showCustomToast("获取数据失败,稍后请重试");
	            }
	        });
	    }else{
	        showCustomToast("网络未连接");
	    }
	}
	
	
	/**
	 * Adapter for the left menu. When background is true, the row at selectPosition gets a white
	 * background and every other row the bg colour, so setSelectPosition redraws the list to move
	 * the highlight.
	 */
	class DataAdapter extends ArrayAdapter {
        private int resourceId;
        private int selectPosition ;
        private boolean background=false;
        private List<PostName> items ;
        public DataAdapter(Context context, int textViewResourceId,  List<PostName> items,boolean background) {
            super(context, textViewResourceId,items);
            this.resourceId = textViewResourceId;
            this.items=items;
            this.background=background;
        }
        
        public void setSelectPosition(int selectPosition) {
            this.selectPosition = selectPosition;
            notifyDataSetChanged();
        }



        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PostName item = items.get(position);
            LinearLayout userListItem ;
            // Each call inflates the row layout into a new LinearLayout wrapper, and the
            // background colour is applied to that wrapper.
            userListItem = new LinearLayout(getContext());
            String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(inflater);
            vi.inflate(resourceId, userListItem, true);

            TextView typeText = (TextView) userListItem.findViewById(R.id.text1);
            String content=item.getPostName();
            String id=item.getPostCode();
            typeText.setText(content);
            // The tag carries the row's post code.
            typeText.setTag(id);
            if(background){
                if(position == selectPosition){
                    userListItem.setBackgroundColor(getResources().getColor(android.R.color.white));
                }else{
                    userListItem.setBackgroundColor(getResources().getColor(R.color.bg));
                }
            }
            return userListItem;
        }
    }
	
	/**
     * 获取选中状态
     * @param ps
     * @return
     */
	private boolean getSelectStatus(PostName ps){
    	boolean isChecked = false;
    	// Linear scan comparing ids, so each call costs one pass over the current selection.
    	for(PostName pstu : selectedPosts){
    		if(pstu.getId().equals(ps.getId())){
    			isChecked = true;
    			break;
    		}
    	}
    	return isChecked;
    }
    
    private void addSelectObj(PostName p){
    	// Skips a post whose id is already selected, so checking the same entry again never adds a
    	// duplicate.
    	for(PostName ps : selectedPosts){
            if(ps.getId().equals(p.getId())){
                return;
            }
        }
        selectedPosts.add(p);
    }
    
    private void removeSelectObj(PostName p){
    	// Loops over a copy of selectedPosts, so the list being walked is not the one modified by
    	// the removal.
    	List<PostName> tmplist=new ArrayList<PostName>();
    	tmplist.addAll(selectedPosts);
    	for(PostName ps : tmplist){
            if(ps.getId().equals(p.getId())){
            	selectedPosts.remove(p);
                break;
            }
        }
    }
	
	/**
	 * Adapter for the right list. isSelected maps each row position in items to its checkbox state
	 * and is rebuilt from selectedPosts by initData.
	 */
	class PostNameAdapter extends BaseAdapter {  
        
        private LayoutInflater inflater = null;  
        private List<PostName> items;  
        private boolean isShowCb=false;
        private LinkedHashMap<Integer, Boolean> isSelected;
        private Context context;  
        
        public PostNameAdapter(Context context, List<PostName> items,boolean isShowCb) {  
            this.context = context;  
            this.inflater = LayoutInflater.from(context);  
            this.items=items;
            this.isShowCb=isShowCb;
            isSelected = new LinkedHashMap<Integer, Boolean>();
            // Fills the map for whatever contentList holds at construction time, which is empty
            // before getData returns.
            initData();  
        }
        public LinkedHashMap<Integer, Boolean> getIsSelected() {
            return isSelected;
        }

        public boolean isShowCb() {
            return isShowCb;
        }

        public void setShowCb(boolean isShowCb) {
            this.isShowCb = isShowCb;
        }

        public void setIsSelected(LinkedHashMap<Integer, Boolean> isSelected) {
            this.isSelected = isSelected;
        }
        
        /** 
         * 初始化isSelected的数据 
         */  
        public void initData(){  
            // Overwrites the entries for positions 0 to size-1. Keys left over from a longer
            // earlier list stay in the map but are never read, because getCount bounds the
            // positions.
            for(int i=0;i<items.size();i++){  
                PostName ps=items.get(i);
                getIsSelected().put(i, getSelectStatus(ps));  
            }  
        }
      
        @Override  
        public int getCount() {  
            return items.size();  
        }  
      
        @Override  
        public Object getItem(int position) {  
            return items.get(position);
        }  
      
        @Override  
        public long getItemId(int position) {  
            return position;  
        }

 
        @Override  
        public View getView(final int position, View convertView, ViewGroup parent) {  
            ViewHolder holder;  
            // The holder is stored as the row's tag, so a recycled row reuses its looked-up
            // TextView and CheckBox.
            if(convertView==null){  
                convertView=inflater.inflate(R.layout.list_item_post_select, null);  
                holder=new ViewHolder();  
                holder.tv=(TextView)convertView.findViewById(R.id.text1);
                holder.cb=(CheckBox)convertView.findViewById(R.id.cb);
                convertView.setTag(holder);  
            }else{  
                holder=(ViewHolder)convertView.getTag();  
            }
            final PostName pnItem=items.get(position);
            String content=pnItem.getPostName();
            String id=pnItem.getPostCode();
            holder.tv.setText(content);
            holder.tv.setTag(id);
            if(isShowCb){
            	holder.cb.setVisibility(View.VISIBLE);
            	
            	// The listener is replaced before setChecked so that, on a recycled row, the old
            	// listener bound to another position and post does not fire. The new listener sees
            	// the stored state and writes back the same value.
            	holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            getIsSelected().put(position, true);
                            addSelectObj(pnItem);
                        }else{
                        	getIsSelected().put(position, false);
                        	removeSelectObj(pnItem);
                        }
                    }
                });
                // This unboxes the stored Boolean, so initData must already have covered this
                // position.
                holder.cb.setChecked(getIsSelected().get(position));
                // Tapping anywhere on the row toggles the checkbox. That fires the listener above,
                // which updates both isSelected and selectedPosts.
                convertView.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        Object tagObj=v.getTag();
                        if(tagObj!=null&&tagObj instanceof ViewHolder){
                            ViewHolder viewHolder=(ViewHolder)tagObj;
                            viewHolder.cb.toggle();
                        }
                    }
                });
            }else{
                // In single-choice mode the checkbox is hidden, and row taps go to the ListView's
                // item listener set in initViews.
                holder.cb.setVisibility(View.GONE);
            }
            return convertView;  
        }
        
        public class ViewHolder{  
            public TextView tv; 
            public CheckBox cb;
        }
    } 
}
