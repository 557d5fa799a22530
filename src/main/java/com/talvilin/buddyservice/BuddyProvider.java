/*
 * Declares the buddy module's service contract as an ARouter IProvider. Most operations take a
 * request object and a ResponseCallback of ResultBuddyData, and return an RxJava Disposable that
 * the caller can dispose to cancel. The group-chat methods return nothing and take no callback.
 */
package com.talvilin.buddyservice;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.talvilin.baseservice.ResponseCallback;

import io.reactivex.disposables.Disposable;

/**
 * 好友模块对外服务（ARouter 路径 "/talvilinPrefix/Buddy/Service"）。
 */
public interface BuddyProvider extends IProvider {

    /**
     * The returned Disposable is separate from the callback; disposing it cancels delivery of the
     * result.
     */
    Disposable findBuddy(RequestBuddyApiData requestBuddyApiData, ResponseCallback<ResultBuddyData> callback);

    /**
     * Returns a Disposable but takes no callback, so the caller gets no result back.
     */
    Disposable updateBuddyRemark(RequestUpdateRemarkData requestUpdateRemarkData);

    Disposable getBuddyRemark(RequestBuddyApiData requestBuddyApiData, ResponseCallback<ResultBuddyData> callback);

    Disposable addBuddy(RequestBuddyApiData requestBuddyApiData, ResponseCallback<ResultBuddyData> callback);

    Disposable deleteBuddy(RequestBuddyApiData requestBuddyApiData, ResponseCallback<ResultBuddyData> callback);

    Disposable isBlackPlayer(RequestBuddyApiData requestBuddyApiData, ResponseCallback<ResultBuddyData> callback);

    /**
     * Returns its result directly instead of through a callback, so the caller waits for it.
     */
    ResultBuddyData synGetBuddyRemark(RequestBuddyApiData requestBuddyApiData);

    boolean isSynBlackPlayer(RequestBuddyApiData requestBuddyApiData);

    Disposable addBlackPlayer(RequestBuddyApiData requestBuddyApiData, ResponseCallback<ResultBuddyData> callback);

    Disposable deleteBlackPlayer(RequestBuddyApiData requestBuddyApiData, ResponseCallback<ResultBuddyData> callback);

    Disposable getBuddyList(ResponseCallback<ResultBuddyData> callback);

    /**
     * Takes a callback but returns no Disposable, so the caller cannot cancel it.
     */
    void getFriendGroupLimit(ResponseCallback<ResultBuddyData> callback);

    void createGroupChat(RequestBuddyApiData requestBuddyApiData);

    void dissolveGroupChat(RequestBuddyApiData requestBuddyApiData);

    void updateMember(RequestBuddyApiData requestBuddyApiData);

    void updateGroupName(RequestBuddyApiData requestBuddyApiData);

    void viewGroupMembers(RequestBuddyApiData requestBuddyApiData);

    void viewAllGroup();
}
