/*
 * Exercises the home video feed, likes, follows and comments, a user's works screen, the live
 * list, creating a live room and the share dialog. Screens are driven under Robolectric, and
 * results are checked against what the server reports. reply posts form-encoded requests with the
 * signed-in user's token straight to backend, and video reads the feed's first page the way the
 * server sees it. The first group of tests acts through the screens; the second calls the
 * endpoints directly to pin the rules. The feed tests rely on a seeded feed of 22 videos with
 * 短视频22 first.
 */
package com.sysarel.appui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nim.starfire.R;
import com.sysarel.appui.network.entity.HomeVideoBean;
import com.sysarel.appui.network.entity.ShootVideoBean;
import com.sysarel.appui.ui.activity.MainActivity;
import com.sysarel.appui.ui.activity.GoodClassifyActivity;
import com.sysarel.appui.ui.activity.GoodDetailActivity;
import com.sysarel.appui.ui.activity.PersonalVideosActivity;
import com.sysarel.appui.ui.activity.PublishChooseActivity;
import com.sysarel.appui.ui.fragment.HomeLiveFragment;
import com.sysarel.appui.ui.fragment.HomeTabFragment;
import com.sysarel.appui.ui.fragment.HomeVideosFragment;
import com.sysarel.appui.ui.live.AudienceActivity;
import com.sysarel.appui.ui.live.LiveActivity;
import com.sysarel.library.utils.PreferenceCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The video feed, likes, follows and comments, a user's works, the live list, creating a live
 * room and the share dialog, through the screens and the backend stand-in.
 */
public class VideoTest extends AppTest {

    // ---- the jobs

    @Test
    public void homeTabPlaysTheFeedAndPagesOn() {
        // feed waits for the first page of 20 items. After the looper idles, the first item's play
        // icon is hidden, and tapping the video surface shows it again.
        RecyclerView feed = feed(home(USER));
        ShadowLooper.idleMainLooper();
        View first = item(feed, 0);
        assertEquals("@星火商家", text(first, R.id.videoTitle));
        assertEquals("短视频22", text(first, R.id.videoBrief));
        assertEquals(View.GONE, first.findViewById(R.id.iv_play).getVisibility());
        first.findViewById(R.id.live_texture).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_play).getVisibility());

        // Scrolling near the end of the first 20 and nudging by one pixel starts the next page
        // load. The total of 22 shows that page two held the last two videos.
        feed.scrollToPosition(18);
        ShadowLooper.idleMainLooper();
        feed.smoothScrollBy(0, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        await(() -> feed.getAdapter().getItemCount() == 22);
    }

    @Test
    public void likeFollowAndCommentChangeTheServerAndTheScreen() {
        // Commenting is refused while the anchor star is 0 (see
        // commentsAreCheckedBeforeTheyAreSent), so the star is set before the screen is built.
        PreferenceCache.putAnchorStar(1);
        RecyclerView feed = feed(home(USER));
        View first = item(feed, 0);
        // A like updates the on-screen count and, on the server, the same video's likeNum and
        // flagLike, from 0 to 1.
        first.findViewById(R.id.ll_zan).performClick();
        await(() -> "1".equals(text(first, R.id.zan_count)));
        assertEquals(1, video(0).get("likeNum").getAsInt());
        assertEquals(1, video(0).get("flagLike").getAsInt());

        // iv_add follows the author. The button hides, the video's flagFollow becomes 1, and
        // USER's followNum becomes 1.
        first.findViewById(R.id.iv_add).performClick();
        await(() -> first.findViewById(R.id.iv_add).getVisibility() == View.GONE);
        assertEquals(1, video(0).get("flagFollow").getAsInt());
        assertEquals(1, api("api/customer/selectCustomer").get("followNum").getAsInt());

        // A sent comment appears in the sheet's list and in its title count, and the server's
        // evaluateNum rises to 1.
        first.findViewById(R.id.ll_comment).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView comments = sheet.findViewById(R.id.commentList);
        ((EditText) sheet.findViewById(R.id.comment)).setText("拍得真好");
        sheet.findViewById(R.id.send_btn).performClick();
        await(() -> comments.getAdapter().getItemCount() == 1
                && "1条评论".equals(((TextView) sheet.findViewById(R.id.title)).getText().toString()));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, video(0).get("evaluateNum").getAsInt());
    }

    @Test
    public void personalVideosPlayAUsersWorks() {
        FragmentActivity main = home(USER);
        // Builds HomeVideoBeans from the server's first two feed videos. Only the id, author id,
        // author name and description are taken; the other arguments are empty, null, zero or
        // false.
        List<HomeVideoBean> works = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            JsonObject work = video(i);
            HomeVideoBean bean = new HomeVideoBean();
            bean.setVideoBean(new ShootVideoBean(work.get("worksId").getAsString(), work.get("customerId").getAsString(),
                    work.get("customerName").getAsString(), "", null, null, work.get("videoDescription").getAsString(),
                    0, 0, 0, 0, false));
            works.add(bean);
        }
        // newInstance starts the works screen from main. The test takes that intent from main's
        // shadow and builds the activity from it.
        PersonalVideosActivity.Companion.newInstance(main, 1, works);
        Intent intent = shadowOf(main).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(PersonalVideosActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        View second = item(list, 1);
        assertEquals("短视频21", text(second, R.id.videoBrief));
        // Liking the second row changes the server's second video, video(1), which shows the rows
        // keep the list's order.
        second.findViewById(R.id.ll_zan).performClick();
        await(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, video(1).get("likeNum").getAsInt());

        // Three pages of comments: scrolling to the end of each loads the next.
        String worksId = video(1).get("worksId").getAsString();
        // 45 comments make two full pages of 20 and a last page of 5, so the loop below expects
        // 20, 40 and then 45 rows.
        for (int i = 0; i < 45; i++) reply("api/works/pushEvaluate", "sourceId", worksId, "evaluateCentext", "评论" + i);
        // The anchor star is set just before the comment sheet opens, since the sheet refuses to
        // open at 0.
        PreferenceCache.putAnchorStar(1);
        second.findViewById(R.id.ll_comment).performClick();
        RecyclerView comments = ShadowDialog.getLatestDialog().findViewById(R.id.commentList);
        for (int shown : new int[]{20, 40, 45}) {
            await(() -> comments.getAdapter().getItemCount() == shown);
            comments.scrollToPosition(shown - 1);
        }
    }

    @Test
    public void liveListEntersARoom() {
        FragmentActivity main = home(USER);
        main.findViewById(R.id.rb_lives).performClick();
        HomeLiveFragment lives = page(main, HomeLiveFragment.class);
        // The live list shows three rooms.
        await(() -> ((RecyclerView) lives.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 3);
        // The page's view made again, as a pager does, lists each room once.
        lives.getParentFragmentManager().beginTransaction().detach(lives).commitNow();
        lives.getParentFragmentManager().beginTransaction().attach(lives).commitNow();
        RecyclerView list = lives.getView().findViewById(R.id.recyclerView);
        // The list still shows 3 after the rebuild. Tapping the first row starts AudienceActivity,
        // which shows that room's number in its title.
        await(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AudienceActivity.class.getName(), intent.getComponent().getClassName());
        Activity room = Robolectric.buildActivity(AudienceActivity.class, intent).setup().get();
        assertEquals("直播间 175825127", ((TextView) room.findViewById(R.id.tv_room)).getText().toString());
    }

    @Test
    public void publishEntryShowsBannersAndOpensLive() {
        FragmentActivity main = home(USER);
        // tv_publish starts PublishChooseActivity. Its banner ViewPager is the first child of
        // xbanner, and both pages must be bound before they can be clicked.
        main.findViewById(R.id.tv_publish).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        Activity publish = Robolectric.buildActivity(PublishChooseActivity.class, intent).setup().get();
        ViewPager banners = (ViewPager) ((ViewGroup) publish.findViewById(R.id.xbanner)).getChildAt(0);
        await(() -> banners.getAdapter().getCount() == 2 && banners.getChildCount() == 2);
        // The first banner opens the goods classify screen, and the second opens a goods detail
        // screen whose name loads from the server.
        banners.getChildAt(0).performClick();
        Intent classify = shadowOf(publish).getNextStartedActivity();
        assertEquals(GoodClassifyActivity.class.getName(), classify.getComponent().getClassName());
        banners.getChildAt(1).performClick();
        Activity goods = Robolectric.buildActivity(GoodDetailActivity.class, shadowOf(publish).getNextStartedActivity()).setup().get();
        await(() -> "星火手机".equals(((TextView) goods.findViewById(R.id.tv_good_name)).getText().toString()));
        publish.findViewById(R.id.iv_live).performClick();
        assertEquals(LiveActivity.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anchorCreatesALiveRoom() {
        signIn(USER);
        // With a room name entered, start creates the room. The button then hides, and the title
        // reads 直播间 followed by digits.
        Activity live = Robolectric.buildActivity(LiveActivity.class).setup().get();
        ((EditText) live.findViewById(R.id.et_room_name)).setText("星火直播");
        live.findViewById(R.id.btn_start).performClick();
        await(() -> live.findViewById(R.id.btn_start).getVisibility() == View.GONE);
        assertTrue(((TextView) live.findViewById(R.id.tv_room)).getText().toString().matches("直播间 \\d+"));
    }

    @Test
    public void shareDialogSavesAndSharesTheInviteCode() {
        FragmentActivity main = home(USER);
        RecyclerView feed = feed(main);
        // In the share sheet, tv_save toasts at once. tv_share starts an intent addressed to an
        // app package and carries the image as EXTRA_STREAM.
        item(feed, 0).findViewById(R.id.ll_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        dialog.findViewById(R.id.tv_save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.tv_share).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(image);
    }

    // ---- the rules these jobs rest on

    @Test
    public void commentsAreCheckedBeforeTheyAreSent() {
        RecyclerView feed = feed(home(USER));
        View first = item(feed, 0);
        // With an anchor star of 0, the comment button only toasts 请您提升社区排名.
        PreferenceCache.putAnchorStar(0);
        first.findViewById(R.id.ll_comment).performClick();
        assertEquals("请您提升社区排名", ShadowToast.getTextOfLatestToast());

        PreferenceCache.putAnchorStar(1);
        first.findViewById(R.id.ll_comment).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText input = sheet.findViewById(R.id.comment);
        // Blank text counts as empty, and text containing ! is refused for its special sign. Both
        // checks run locally, so the toasts are read at once, and the server's evaluateNum stays
        // at 0.
        input.setText("  ");
        sheet.findViewById(R.id.send_btn).performClick();
        assertEquals("评论内容不可以为空", ShadowToast.getTextOfLatestToast());
        input.setText("好看!");
        sheet.findViewById(R.id.send_btn).performClick();
        assertEquals("评论内容不可以有特殊符号", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        assertEquals(0, video(0).get("evaluateNum").getAsInt());
    }

    @Test
    public void likesAndFollowsToggleBack() {
        signIn(USER);
        String worksId = video(0).get("worksId").getAsString();
        String authorId = video(0).get("customerId").getAsString();
        // A second like with the same arguments undoes the first, with the reply 已取消点赞, so likeNum
        // is back to 0. Two follows likewise leave followNum at 0.
        reply("api/works/pushLike", "id", worksId, "type", "1");
        assertEquals("已取消点赞", reply("api/works/pushLike", "id", worksId, "type", "1").get("msg").getAsString());
        assertEquals(0, video(0).get("likeNum").getAsInt());
        reply("api/works/pushFollow", "id", authorId);
        reply("api/works/pushFollow", "id", authorId);
        assertEquals(0, api("api/customer/selectCustomer").get("followNum").getAsInt());
        // The server refuses a follow of the signed-in user's own id, and it refuses a blank room
        // name for createChannel.
        String me = api("api/customer/selectCustomer").get("customerId").getAsString();
        assertEquals("不能关注自己", reply("api/works/pushFollow", "id", me).get("msg").getAsString());
        assertEquals("请输入直播间名称", reply("api/channel/createChannel", "channelName", " ").get("msg").getAsString());
    }

    // ---- helpers

    private FragmentActivity home(String phone) {
        // Signs in and builds a new MainActivity. The video and live pages sit under its
        // HomeTabFragment.
        signIn(phone);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static <T extends Fragment> T page(FragmentActivity main, Class<T> type) {
        // Searches only the child fragments of HomeTabFragment and skips every other tab. If no
        // page of the type is found, the AssertionError names the type.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (!(tab instanceof HomeTabFragment)) continue;
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (type.isInstance(page)) return type.cast(page);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView feed(FragmentActivity main) {
        // Idles first so the home tab's pages exist. It then waits for the first 20 items and a
        // bound first row, which callers rely on.
        ShadowLooper.idleMainLooper();
        RecyclerView feed = page(main, HomeVideosFragment.class).getView().findViewById(R.id.recyclerView);
        await(() -> feed.getAdapter().getItemCount() == 20 && feed.findViewHolderForAdapterPosition(0) != null);
        return feed;
    }

    private static View item(RecyclerView list, int position) {
        // No layout is forced here, so the row must already be bound. Callers wait for that before
        // calling item.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /** The feed's video at this index, as the signed-in user sees it on the server. */
    private JsonObject video(int index) {
        // Asks for page 1, size 20 and type 2, the same as the feed's first page, and takes one
        // entry of the records array.
        return api("api/works/selectWorksList", "pageNum", "1", "pageSize", "20", "type", "2")
                .getAsJsonArray("records").get(index).getAsJsonObject();
    }

    private JsonObject api(String path, String... params) {
        // Returns the reply's data object. For a reply without data, this is null.
        return reply(path, params).getAsJsonObject("data");
    }

    /** A request to the backend with the signed-in user's token, and its reply envelope. */
    private JsonObject reply(String path, String... params) {
        try {
            // params come in name-value pairs, and only the values are URL-encoded. An odd count
            // throws an ArrayIndexOutOfBoundsException, which the catch below turns into a
            // failure.
            StringBuilder form = new StringBuilder("token=" + PreferenceCache.getToken());
            for (int i = 0; i < params.length; i += 2) {
                form.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            // path is appended to backend.url() with no separator, so url() has to end with a
            // slash.
            HttpURLConnection http = (HttpURLConnection) new URL(backend.url() + path).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = http.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // The body is parsed as one JSON object: the envelope whose msg and data the callers
            // read.
            return JsonParser.parseReader(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            // Any connection or parse failure fails the test, with the cause attached.
            throw new AssertionError(e);
        }
    }
}
