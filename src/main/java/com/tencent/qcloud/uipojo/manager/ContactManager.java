/*
 * Caches the user's friend list and group list from the server and answers name, avatar and
 * guide-flag lookups from them. Building the shared instance registers it on the default EventBus,
 * starts the friend fetch and installs an IGetConversionInfo on GetUserInfoFromImManager whose
 * methods read the two cached fields on every call. Name and avatar lookups by id match the
 * logged-in user first and answer from UserManager. An AddFriendEvent refetches friends.
 */
package com.tencent.qcloud.uipojo.manager;

import com.melsania.net.BaseNetPresent;
import com.common.base.UserManager;
import com.tencent.qcloud.uikit.event.AddFriendEvent;
import com.tencent.qcloud.uikit.operation.GetUserInfoFromImManager;
import com.tencent.qcloud.uikit.operation.IGetConversionInfo;
import com.tencent.qcloud.uipojo.model.FriendsModel;
import com.tencent.qcloud.uipojo.model.GroupModel;
import com.tencent.qcloud.uipojo.net.IMPresent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactManager {

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * Plain values behind the getters and setters above; the lookups below read UserManager
	 * instead.
	 */
	String name,icon;

	/**
	 * Created when the class initialises, so the constructor's registration and fetch run then.
	 */
	public static final ContactManager instance = new ContactManager();
	/**
	 * Friend list from the latest successful getUserList, or from setmContactUser; null before
	 * either.
	 */
	FriendsModel.FriendsModelData mContactUser = null;
	/**
	 * Null until getUserGroupList succeeds or setmGroupList runs, since the constructor fetches
	 * only friends.
	 */
	List<GroupModel.GroupModellData> mGroupList = null;

	public void setmContactUser(FriendsModel.FriendsModelData mContactUser) {
		this.mContactUser = mContactUser;
	}

	public List<GroupModel.GroupModellData> getmGroupList() {
		return mGroupList;
	}

	/**
	 * Returns the first group whose id matches ignoring case, or null; the list must already be
	 * set.
	 */
	public GroupModel.GroupModellData getmGroupById(String groupId){
		for(int i=0; i<mGroupList.size(); i++){
			if(mGroupList.get(i).getGroupId().equalsIgnoreCase(groupId)){
				return mGroupList.get(i);
			}
		}
		return null;
	}

	public void setmGroupList(List<GroupModel.GroupModellData> mGroupList) {
		this.mGroupList = mGroupList;
	}

	public ContactManager() {
		EventBus.getDefault().register(this);
		// If the result arrives later, lookups made meanwhile find no friends and return null.
		getUserList();
		GetUserInfoFromImManager.getInstance().setiGetConversionInfo(new IGetConversionInfo() {
			@Override
			public String getName(String id) {
				// The logged-in user is matched by identifier ignoring case before any friend is
				// searched.
				if (UserManager.getInstance().getUserInfo() != null && UserManager.getInstance().getUserInfo().getIdentifier() != null && UserManager.getInstance().getUserInfo().getIdentifier().equalsIgnoreCase(id)) {
					return UserManager.getInstance().getName();
				}
				// The first matching friend wins; a missing or empty list, or no match, gives
				// null.
				if (mContactUser != null && mContactUser.getFriend() != null && mContactUser.getFriend().size() > 0) {
					for (int i = 0; i < mContactUser.getFriend().size(); i++) {
						if (mContactUser.getFriend().get(i).getIdentifier() != null && mContactUser.getFriend().get(i).getIdentifier().equalsIgnoreCase(id)) {
							return mContactUser.getFriend().get(i).getName();
						}
					}
				}
				return null;
			}

			@Override
			public String getIcon(String id) {
				if(UserManager.getInstance().getUserInfo() != null && UserManager.getInstance().getUserInfo().getIdentifier() != null && UserManager.getInstance().getUserInfo().getIdentifier().equalsIgnoreCase(id)){
					return UserManager.getInstance().getIcon();
				}
				if (mContactUser != null && mContactUser.getFriend() != null && mContactUser.getFriend().size() > 0) {
					for (int i = 0; i < mContactUser.getFriend().size(); i++) {
						if (mContactUser.getFriend().get(i).getIdentifier() != null && mContactUser.getFriend().get(i).getIdentifier().equalsIgnoreCase(id)) {
							return mContactUser.getFriend().get(i).getAvatar();
						}
					}
				}
				return null;
			}

			@Override
			public String[] getGroupIcon(String groupId) {
				// Collects up to four non-null member avatars of the matching group. For example,
				// avatars a, null, b yield {a, b}; five avatars yield only the first four.
				String[] returnStr = new String[4];
				int count = 0;
				if(mGroupList != null && mGroupList.size()>0){
					for (int i = 0; i < mGroupList.size(); i++) {
						if(mGroupList.get(i).getGroupId() != null && mGroupList.get(i).getGroupId().equalsIgnoreCase(groupId) ){
							if (mGroupList.get(i).getMemberList() != null && mGroupList.get(i).getMemberList().size() > 0) {
								for (int j = 0; j < mGroupList.get(i).getMemberList().size() && count < 4; j++) {
									if (mGroupList.get(i).getMemberList().get(j).getAvatar() != null) {
										returnStr[count] = mGroupList.get(i).getMemberList().get(j).getAvatar();
										count++;
									}
								}
							}
						}
					}
				}
				// Trimming keeps empty slots out, so no match gives an empty array rather than
				// null.
				if (count < 4) {
					String[] tmpStrs = new String[count];
					for (int i = 0; i < count; i++) {
						tmpStrs[i] = returnStr[i];
					}
					return tmpStrs;
				}
				return returnStr;
			}

			@Override
			public String getMyName() {
				return UserManager.getInstance().getName();
			}

			@Override
			public String getMyIcon() {
				return UserManager.getInstance().getIcon();
			}

			@Override
			public String getGroupMemberName(String groupId,String memberId) {
				// Checked before the groups, so the logged-in user's name always comes from
				// UserManager.
				if(UserManager.getInstance().getUserInfo() != null && UserManager.getInstance().getUserInfo().getIdentifier() != null && UserManager.getInstance().getUserInfo().getIdentifier().equalsIgnoreCase(memberId)){
					return UserManager.getInstance().getName();
				}
				if (mGroupList != null && mGroupList.size() > 0) {
					for (int i = 0; i < mGroupList.size(); i++) {
						if(mGroupList.get(i).getGroupId() != null && mGroupList.get(i).getGroupId().equalsIgnoreCase(groupId) ){
							if(mGroupList.get(i).getMemberList() != null && mGroupList.get(i).getMemberList().size()>0) {
								for (int j = 0; j < mGroupList.get(i).getMemberList().size(); j++) {
									if (mGroupList.get(i).getMemberList().get(j).getIdentifier() != null && mGroupList.get(i).getMemberList().get(j).getIdentifier().equalsIgnoreCase(memberId)) {
										// Nickname of the first matching member, scanning groups
										// in list order.
										return mGroupList.get(i).getMemberList().get(j).getNickName();
									}
								}
							}
						}
					}
				}
				return null;
			}

			@Override
			public String getGroupMemberIcon(String groupId,String memberId) {
				if(UserManager.getInstance().getUserInfo() != null && UserManager.getInstance().getUserInfo().getIdentifier() != null && UserManager.getInstance().getUserInfo().getIdentifier().equalsIgnoreCase(memberId)){
					return UserManager.getInstance().getIcon();
				}
				if(mGroupList != null && mGroupList.size() > 0) {
					for (int i = 0; i < mGroupList.size(); i++) {
						if(mGroupList.get(i).getGroupId() != null && mGroupList.get(i).getGroupId().equalsIgnoreCase(groupId) ){
							if(mGroupList.get(i).getMemberList() != null && mGroupList.get(i).getMemberList().size()>0) {
								for (int j = 0; j < mGroupList.get(i).getMemberList().size(); j++) {
									if (mGroupList.get(i).getMemberList().get(j).getIdentifier() != null && mGroupList.get(i).getMemberList().get(j).getIdentifier().equalsIgnoreCase(memberId)) {
										return mGroupList.get(i).getMemberList().get(j).getAvatar();
									}
								}
							}
						}
					}
				}
				return null;
			}

			@Override
			public boolean isGuide(String groupId, String memberId) {
				// True only when the member is found and its guide flag equals 1; the logged-in
				// user gets no special case here.
				if(mGroupList != null && mGroupList.size() > 0) {
					for (int i = 0; i < mGroupList.size(); i++) {
						if (mGroupList.get(i).getGroupId() != null && mGroupList.get(i).getGroupId().equalsIgnoreCase(groupId)) {
							if (mGroupList.get(i).getMemberList() != null && mGroupList.get(i).getMemberList().size() > 0) {
								for (int j = 0; j < mGroupList.get(i).getMemberList().size(); j++) {
									if (mGroupList.get(i).getMemberList().get(j).getIdentifier() != null && mGroupList.get(i).getMemberList().get(j).getIdentifier().equalsIgnoreCase(memberId)) {
										return mGroupList.get(i).getMemberList().get(j).getGuideFlag() == 1;
									}
								}
							}
						}
					}
				}
				return false;
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGetMessage(AddFriendEvent event) {
		getUserList();
	}



	public FriendsModel.FriendsModelData getmContactUser() {
		return mContactUser;
	}

	public void getUserList(){
		// On failure the previous mContactUser stays in place.
		new IMPresent().getListByUser(new BaseNetPresent.ICallBack<FriendsModel.FriendsModelData>() {
			@Override
			public void onSuccess(final FriendsModel.FriendsModelData obj) {
				mContactUser = obj;
			}

			@Override
			public void onFail(String msg) {

			}
		});
	}

	public void getUserGroupList(){
		new IMPresent().getGroupByUser(new BaseNetPresent.ICallBack<List<GroupModel.GroupModellData>>() {
			@Override
			public void onSuccess(List<GroupModel.GroupModellData> obj) {
				// Replaces the cached groups with whatever list the callback delivers; failure
				// keeps the old one.
				mGroupList = obj;
			}

			@Override
			public void onFail(String msg) {

			}
		});
	}

	/**
	 * True when any non-null friend's identifier matches ignoring case; false while friends are
	 * unloaded or empty.
	 */
	public boolean isFriend(String id){
		if(mContactUser != null && mContactUser.getFriend() != null && mContactUser.getFriend().size() > 0){
			for(int i = 0;i < mContactUser.getFriend().size(); i++){
				if(mContactUser.getFriend().get(i) != null && mContactUser.getFriend().get(i).getIdentifier() != null && mContactUser.getFriend().get(i).getIdentifier().equalsIgnoreCase(id)){
					return true;
				}
			}
		}
		return false;
	}

	public static ContactManager getInstance() {
		return instance;
	}
}
