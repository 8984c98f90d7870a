/*
 * Drives FriendUtils' friend-application, lookup and search calls against the in-process
 * MessengerServer and checks both the server state they leave and the callbacks they deliver.
 * setUp seeds the app and adds user 2 "Bob"; the signed-in user is the one the assertions treat as
 * id 1. Each test hands a Rec to a FriendUtils call, blocks in Rec.await until a success or a
 * failure is recorded, then inspects what Rec kept. Red-point changes arrive separately as
 * PointBean events on the default EventBus, which this instance subscribes to between setUp and
 * tearDown and collects into points.
 */
package org.telegram.newchange.messanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import im.wink.app.messenger.bean.PointBean;
import im.wink.app.messenger.bean.UserInfo2Bean;
import im.wink.app.messenger.bean.UserInfoBean;
import im.wink.app.messenger.bean.UsersnewBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.R;
import org.telegram.newchange.TestApp;
import org.telegram.tgnet.MessengerServer;
import org.telegram.tgnet.TLRPC;

/** FriendUtils' jobs through HttpUtils/ConnectionsManager against the in-process server. */
@SuppressWarnings({"unchecked", "rawtypes"})
@RunWith(RobolectricTestRunner.class)
public class FriendUtilsTest {
    // Show flags of every PointBean received, in arrival order; the red-point test compares the
    // whole list, so one extra or missing event shifts every later position.
    private final List<Boolean> points = new ArrayList<>();

    @Before
    public void setUp() {
        TestApp.seed();
        MessengerServer.addUser(2, "Bob", "Jones", "bob", "15550002");
        // showPoint is static and outlives a test, so it is emptied here to keep an earlier test's
        // point from leaking into isShowPoint.
        FriendUtils.showPoint.clear();
        // The default EventBus is process-wide, so this registration has to be undone in tearDown
        // or a finished test's instance would keep receiving later tests' events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onPoint(PointBean p) {
        // Any point event whose type is not 1 fails the test from inside the subscriber.
        assertEquals(1, p.getType());
        points.add(p.isShow());
    }

    /** Records every callback of the three listener kinds; checks they come on the UI thread. */
    static class Rec implements HttpUtils.OnHttpResultListener, FriendUtils.OnResultListener, FriendUtils.OnGetUserInfoListener {
        final List<Object> results = new ArrayList<>();
        final List<Integer> sizes = new ArrayList<>();
        /**
         * index stays -1 until a callback that carries a request index arrives; code and error are
         * set only by onFailure.
         */
        int index = -1, code;
        String error;
        boolean failed;

        /**
         * Every success path of the three listener kinds goes through here, so the main-looper
         * check covers them all; results keeps every delivery so paged calls can be counted.
         */
        void done(Object o) {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            results.add(o);
        }

        public void onSuccess(int i, Object o, int c) {
            index = i;
            done(o);
        }

        public void onFailure(int i, String e, int c) {
            index = i;
            error = e;
            code = c;
            onFail();
        }

        /**
         * Called once per delivered page; sizes records the list's length at each call, which is
         * how the paging test sees 20, 40 and 45.
         */
        public void onSuccess(List l) {
            sizes.add(l.size());
            done(l);
        }

        public void onSuccess(TLRPC.User u, UserInfoBean b) {
            done(u);
        }

        /**
         * onFailure also ends here, so failed is the one flag for failures of every listener kind.
         */
        public void onFail() {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            failed = true;
        }

        /**
         * Returns once a failure or at least one result is recorded, so for a paged call it
         * returns after the first page; the paging test waits on sizes instead.
         */
        Rec await() {
            TestApp.waitFor(() -> failed || !results.isEmpty());
            return this;
        }

        /**
         * Throws if nothing was delivered, which is the case when await returned because of a
         * failure.
         */
        Object last() {
            return results.get(results.size() - 1);
        }
    }

    private static List<UsersnewBean> applyList(int index) {
        Rec r = new Rec();
        FriendUtils.getApplyList(index, r);
        return (List<UsersnewBean>) r.await().last();
    }

    @Test
    public void applyFriendReachesPeersList() {
        Rec r = new Rec();
        // Target 2, flag 5, text "hello": the flag is stored on the server's application from 1 to
        // 2, and the success carries a null object with index 0.
        FriendUtils.applyFriend(2, 5, "hello", r);
        assertNull(r.await().last());
        assertEquals(0, r.index);
        assertEquals(5, MessengerServer.application(1, 2).flag);
        // Switching the session to user 2 lets its own apply list show the request from 1.
        MessengerServer.login(2);
        UsersnewBean b = applyList(0).get(0);
        assertEquals(1, b.getPeer_uid());
        assertEquals("hello", b.getApply_text());
    }

    @Test
    public void addUserByIdAndPhoneImportAndCache() {
        MessengerServer.addUser(3, "Carol", null, "carol", "15550003");
        Rec byId = new Rec(), byPhone = new Rec(), unknown = new Rec();
        FriendUtils.addUserById(2, "Bob", byId);
        FriendUtils.addUserByPhone("+15550003", "Carol", byPhone);
        // The three calls run at once and are awaited one by one; the unknown id 99 must end in
        // onFail while the other two each return a TLRPC.User.
        FriendUtils.addUserById(99, "Nobody", unknown);
        assertEquals(2, ((TLRPC.User) byId.await().last()).id);
        assertEquals(3, ((TLRPC.User) byPhone.await().last()).id);
        assertTrue(unknown.await().failed);
        assertTrue(MessengerServer.isContact(1, 2) && MessengerServer.isContact(1, 3));
        // Carol must also reach the local MessagesController cache, not only the server's contact
        // list.
        assertNotNull(AccountInstance.getInstance().getMessagesController().getUser(3));
    }

    @Test
    public void applyListFetchesEveryPageIntoOneList() {
        // 45 applications from ids 100 to 144 to user 1, with times 1000 to 1044, make two full
        // pages of 20 and a partial page of 5.
        for (int i = 0; i < 45; i++) {
            MessengerServer.addUser(100 + i, "U" + i, null, "u" + i, null);
            MessengerServer.addApplication(100 + i, 1, "hi", 1000 + i);
        }
        Rec r = new Rec();
        FriendUtils.getApplyList(0, r);
        // await would return after the first page, so this waits for all three deliveries.
        TestApp.waitFor(() -> r.sizes.size() == 3);
        assertEquals(List.of(20, 40, 45), r.sizes);
        // The first and the third delivery are the same object, so one list is extended in place
        // page by page rather than a new list per page.
        assertSame(r.results.get(0), r.results.get(2));
        // Peer 144 holds the latest time, 1044, and comes first, so the merged list starts with
        // the newest application.
        assertEquals(144, ((List<UsersnewBean>) r.last()).get(0).getPeer_uid());
        assertFalse(r.failed);
    }

    @Test
    public void redPointFollowsNewerApplicationsPerAccount() {
        // Bob's application to 1 and 1's application to Bob, both at time 100.
        MessengerServer.addApplication(2, 1, "hi", 100);
        MessengerServer.addApplication(1, 2, "hi", 100);
        FriendUtils.showPoint();
        // Waiting on the count after each call keeps the two showPoint calls from overlapping.
        TestApp.waitFor(() -> points.size() == 1);
        FriendUtils.showPoint();
        TestApp.waitFor(() -> points.size() == 2);
        assertEquals(List.of(true, true), points);
        assertTrue(FriendUtils.isShowPoint());
        // The new friends screen's load (a non-zero index) saves the time and clears the point.
        applyList(7);
        assertFalse(FriendUtils.isShowPoint());
        FriendUtils.showPoint();
        // One showPoint call takes the count from two to four because loading the list with index
        // 7 itself posted a false event.
        TestApp.waitFor(() -> points.size() == 4);
        assertEquals(List.of(true, true, false, false), points);
        MessengerServer.addUser(3, "Carol", null, "carol", null);
        // An application at time 200, later than those present when the list was loaded, turns the
        // point back on.
        MessengerServer.addApplication(3, 1, "hi", 200);
        FriendUtils.showPoint();
        TestApp.waitFor(() -> points.size() == 5);
        assertTrue(FriendUtils.isShowPoint());
        // Another account has its own point and stored time.
        MessengerServer.login(2);
        // The cleared point and stored time belong to account 1; account 2 starts without a point
        // until its own showPoint finds 1's application to it.
        assertFalse(FriendUtils.isShowPoint());
        FriendUtils.showPoint();
        TestApp.waitFor(() -> points.size() == 6);
        assertTrue(FriendUtils.isShowPoint());
    }

    @Test
    public void passFriendMakesContactsAndTellsPeer() {
        MessengerServer.addApplication(2, 1, "hi", 100);
        Rec r = new Rec();
        // The bean passed is Bob's request as read from user 1's apply list.
        FriendUtils.passFriend(applyList(0).get(0), "hi", r);
        r.await();
        // The server marks the application with state 2, both users become each other's contacts,
        // and user 2 gets a message with the I_already_pass text.
        assertEquals(2, MessengerServer.application(2, 1).state);
        assertTrue(MessengerServer.isContact(1, 2) && MessengerServer.isContact(2, 1));
        // The message can arrive after the callback, so it is polled for.
        TestApp.waitFor(() -> !MessengerServer.sentMessages().isEmpty());
        MessengerServer.Message m = MessengerServer.sentMessages().get(0);
        assertEquals(2, m.to);
        assertEquals(ApplicationLoader.applicationContext.getString(R.string.I_already_pass), m.text);
    }

    @Test
    public void delFriendRemovesApplication() {
        MessengerServer.addApplication(2, 1, "hi", 100);
        Rec r = new Rec();
        FriendUtils.delFriend(2, "delete apply", r);
        assertFalse(r.await().failed);
        // Deleting removes the server's application from 2 to 1, and user 1's apply list then
        // comes back empty.
        assertNull(MessengerServer.application(2, 1));
        assertTrue(applyList(0).isEmpty());
    }

    @Test
    public void getUserByUserName() {
        Rec known = new Rec(), unknown = new Rec();
        // "Bob" finds the user whose username is "bob", so the lookup ignores case.
        FriendUtils.getUserByUserName("Bob", known);
        FriendUtils.getUserByUserName("ghost", unknown);
        assertEquals(2, ((TLRPC.User) known.await().last()).id);
        assertNotNull(AccountInstance.getInstance().getMessagesController().getUser(2));
        assertTrue(unknown.await().failed);
    }

    @Test
    public void getUserInfoCarriesSourceAndIndex() {
        // A source set on the server's user record must come back in the UsersnewBean.
        MessengerServer.user(2).source = "QR code";
        Rec r = new Rec(), unknown = new Rec();
        FriendUtils.getUserInfo(2, 7, r);
        // The failure for unknown id 99 still carries this call's index 8, with code 400 and error
        // USER_ID_INVALID.
        FriendUtils.getUserInfo(99, 8, unknown);
        UsersnewBean b = (UsersnewBean) r.await().last();
        assertEquals(7, r.index);
        assertEquals("QR code", b.getSource());
        assertEquals("bob", b.getPeer_user_name());
        assertTrue(unknown.await().failed);
        assertEquals(8, unknown.index);
        assertEquals(400, unknown.code);
        assertEquals("USER_ID_INVALID", unknown.error);
    }

    @Test
    public void getUserInfo2HasPointsAndPayPassword() {
        MessengerServer.setPoints(1, 1234);
        MessengerServer.setPayPassword(1, true);
        Rec r = new Rec();
        // The first argument is the request index, echoed back as the failure test shows; the
        // points and pay-password flag come from account 1.
        FriendUtils.getUserInfo2(3, r);
        UserInfo2Bean b = (UserInfo2Bean) r.await().last();
        assertEquals(1234, b.getPts());
        assertTrue(b.isHaspayp());
    }

    @Test
    public void searchUserByIdPhoneUsername() {
        // Numeric id, a phone number with a plus sign and spaces, and an upper-case username all
        // find user 2; q is passed as the assertion message to show which form failed.
        for (String q : new String[] {"2", "+1 555 0002", "BOB"}) {
            Rec r = new Rec();
            FriendUtils.searchUser(0, q, r);
            assertEquals(q, 2, ((List<TLRPC.User>) r.await().last()).get(0).id);
        }
        Rec none = new Rec();
        FriendUtils.searchUser(0, "nobody", none);
        // No match is a success with an empty list, not a failure.
        assertTrue(((List<?>) none.await().last()).isEmpty());
    }

    @Test
    public void failedRequestsReachOnFail() {
        // Without a session every call fails: search and apply list through onFail with nothing in
        // results, getUserInfo2 through onFailure with index 5 and code 401.
        MessengerServer.logout();
        Rec search = new Rec(), list = new Rec(), info = new Rec();
        FriendUtils.searchUser(0, "bob", search);
        FriendUtils.getApplyList(4, list);
        FriendUtils.getUserInfo2(5, info);
        assertTrue(search.await().failed && list.await().failed && info.await().failed);
        assertEquals(5, info.index);
        assertEquals(401, info.code);
        assertTrue(search.results.isEmpty() && list.results.isEmpty());
    }
}
