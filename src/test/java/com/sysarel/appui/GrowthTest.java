/*
 * Robolectric tests of the task centre, team, activation and life-service screens and of the two
 * config readers. Each test signs in against the shared test backend and runs the main looper
 * until the replies render. A row is only readable once the RecyclerView has laid it out, so the
 * helpers scroll to a missing row and let await retry. Backend state, such as a session's balance,
 * is read back by reflection rather than from the screen.
 */
package com.sysarel.appui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.starfire.R;
import com.sysarel.appui.mvp.ConfigDataBean;
import com.sysarel.appui.mvp.ConfigDataPresenter;
import com.sysarel.appui.ui.activity.ActivationActivity;
import com.sysarel.appui.ui.activity.LifeServiceActivity;
import com.sysarel.appui.ui.activity.TaskCentreActivity;
import com.sysarel.appui.ui.activity.TeamActivity;
import com.sysarel.appui.ui.fragment.MyTaskPageFragment;
import com.sysarel.appui.ui.fragment.MyTeamPageFragment;
import com.sysarel.appui.ui.fragment.TaskCompletenessDegreePageFragment;
import com.sysarel.appui.ui.fragment.TaskPageFragment;
import com.sysarel.appui.ui.viewmodel.CommonViewModel;
import com.sysarel.appui.utils.NumUtil;
import com.sysarel.library.utils.PreferenceCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The task centre (gloves, my tasks, completeness), my team, my activation, life services and the
 * config reader.
 */
public class GrowthTest extends AppTest {

    @Test
    public void buysAGloveWithThePayPasswordOnly() throws Exception {
        signIn(USER);
        TaskCentreActivity activity = Robolectric.buildActivity(TaskCentreActivity.class).setup().get();
        Fragment gloves = page(activity, TaskPageFragment.class, -1);
        RecyclerView list = list(gloves);
        // Waits for all four gloves and for row 2 to be laid out. row scrolls to a missing row, so
        // later polls find it.
        await(() -> list.getAdapter().getItemCount() == 4 && row(list, 2) != null);

        // A wrong pay password on the third glove must be refused with the 安全密码错误 toast.
        row(list, 2).findViewById(R.id.exchange).performClick();
        pay(gloves, "654321");
        await(() -> "安全密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The second glove is then bought with the correct pay password, which must give the 购买成功
        // toast.
        row(list, 1).findViewById(R.id.exchange).performClick();
        pay(gloves, "123456");
        await(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));

        // The bought glove's row is reloaded with its new held count in the title.
        await(() -> row(list, 1) != null && text(row(list, 1), R.id.title).startsWith("青铜手套（持有1 / 已得12）"));
        // The my-tasks page whose type argument is 1 must list the bought glove.
        RecyclerView mine = list(page(activity, MyTaskPageFragment.class, 1));
        // Until the list arrives its one row is the empty view.
        await(() -> mine.getAdapter().getItemCount() == 1 && row(mine, 0) != null
                && row(mine, 0).findViewById(R.id.title) != null);
        assertEquals("青铜手套", text(row(mine, 0), R.id.title));
        // Checks the balance held by the backend session itself, after one rejected and one
        // accepted payment.
        assertEquals(700.0, field(backend.session(PreferenceCache.getToken()), "moneyNum"), 0);
    }

    @Test
    public void exchangesTheFirstGloveOnceAndItSetsTodaysGoal() throws Exception {
        signIn(USER);
        TaskCentreActivity activity = Robolectric.buildActivity(TaskCentreActivity.class).setup().get();
        Fragment gloves = page(activity, TaskPageFragment.class, -1);
        RecyclerView list = list(gloves);
        await(() -> row(list, 0) != null);
        // The first glove starts with its exchange button labelled 兑换.
        assertEquals("兑换", text(row(list, 0), R.id.exchange));

        // Exchanging asks for confirmation in an AlertDialog rather than a pay password, and its
        // positive button confirms.
        row(list, 0).findViewById(R.id.exchange).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        await(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful exchange the button is hidden, so the same glove cannot be exchanged
        // again.
        await(() -> row(list, 0) != null && row(list, 0).findViewById(R.id.exchange).getVisibility() == View.GONE);
        assertEquals(790.0, field(backend.session(PreferenceCache.getToken()), "moneyNum"), 0);

        // Today's 200 s of the exchanged glove's 300 s, rounded up; a day before, 197 s of 600 s.
        TaskCentreActivity again = Robolectric.buildActivity(TaskCentreActivity.class).setup().get();
        // The completeness page is read from a newly built activity, so it loads after the
        // exchange. An argument of -1 matches the page of that class whatever its type.
        Fragment degree = page(again, TaskCompletenessDegreePageFragment.class, -1);
        await(() -> text(degree.requireView(), R.id.completenessDegree).equals("66.67%") && row(list(degree), 1) != null);
        // 197 / 600 is 32.833…%. Rounding up gives 32.84, where half-up rounding would give 32.83.
        assertEquals("32.84%", text(row(list(degree), 1), R.id.completDegree));
        // 197 s is about 3.3 minutes and shows as whole minutes, 3 分钟.
        assertEquals("3 分钟", text(row(list(degree), 1), R.id.watchDuring));
    }

    @Test
    public void myTeamListsItsMembersByTab() {
        signIn(USER);
        TeamActivity activity = Robolectric.buildActivity(TeamActivity.class).setup().get();
        // The header values appear together once the team reply arrives, so waiting on one of them
        // is enough before reading the others.
        await(() -> text(activity.getWindow().getDecorView(), R.id.pow).equals("3"));
        assertEquals("个人等级：LV1", text(activity.getWindow().getDecorView(), R.id.personalLevel));
        assertEquals("2", text(activity.getWindow().getDecorView(), R.id.pushDirectNum));
        assertEquals("10", text(activity.getWindow().getDecorView(), R.id.leaguePow));

        RecyclerView verified = list(page(activity, MyTeamPageFragment.class, 1));
        RecyclerView unverified = list(page(activity, MyTeamPageFragment.class, 0));
        // Also waits on the account view, because until the list arrives row 0 can be the empty
        // view, which has no account field.
        await(() -> row(verified, 1) != null && row(unverified, 0) != null
                && row(unverified, 0).findViewById(R.id.account) != null);
        assertEquals("账号：星火队员一", text(row(verified, 0), R.id.account));
        assertEquals("1", text(row(verified, 0), R.id.teamAuth));
        assertEquals("账号：星火队员二", text(row(verified, 1), R.id.account));
        // The type 1 tab must hold exactly these two members and the type 0 tab exactly one.
        assertEquals(2, verified.getAdapter().getItemCount());
        assertEquals("账号：星火队员三", text(row(unverified, 0), R.id.account));
        assertEquals(1, unverified.getAdapter().getItemCount());
    }

    @Test
    public void activationShowsOwnAndTeamPowerAndPagesItsRecords() {
        signIn(USER);
        ActivationActivity activity = Robolectric.buildActivity(ActivationActivity.class).setup().get();
        // Own activation and team activation are shown joined as "0 + 10".
        await(() -> text(activity.getWindow().getDecorView(), R.id.myActivation).equals("0 + 10"));
        assertEquals("10", text(activity.getWindow().getDecorView(), R.id.extraActivation));

        // A year of finished gloves: each added its power when had and took it back at its end.
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The first page of records holds 20 rows, and the newest is an expiry with a negative
        // amount.
        await(() -> list.getAdapter().getItemCount() == 20 && row(list, 0) != null);
        assertEquals("青铜手套到期", text(row(list, 0), R.id.title));
        assertEquals("-10", text(row(list, 0), R.id.amount));
        // Asking for row 19 scrolls to the end of the first page, which must load the next page
        // and raise the count to 22.
        await(() -> row(list, 19) != null && list.getAdapter().getItemCount() == 22);
        await(() -> row(list, 21) != null);
        assertEquals("+10", text(row(list, 21), R.id.amount));
    }

    @Test
    public void lifeServicesGoesBack() {
        // Needs no sign-in. It only checks that the bill view exists and that the title bar's 返回
        // text finishes the activity.
        LifeServiceActivity activity = Robolectric.buildActivity(LifeServiceActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.iv_bill));
        assertFalse(activity.isFinishing());
        // If no view carries that label, findText returns null and the click throws
        // NullPointerException, failing the test.
        TextView back = findText(activity.findViewById(R.id.titlebar), "返回");
        back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bothConfigReadersGiveTheStoredValue() {
        signIn(USER);
        List<ConfigDataBean> records = new ArrayList<>();
        // The presenter reports through its callback and the view model through LiveData. Both
        // read CASH_RATE and must agree.
        new ConfigDataPresenter(records::add).getConfigData("CASH_RATE");
        CommonViewModel viewModel = new CommonViewModel();
        viewModel.getConfig("CASH_RATE");
        await(() -> records.size() == 1 && viewModel.getConfigData().getValue() != null);
        assertEquals("CASH_RATE", records.get(0).getConfigKey());
        assertEquals(viewModel.getConfigData().getValue().getData(), records.get(0).getConfigValue());
        // The parse is the assertion: a non-numeric value throws NumberFormatException and fails
        // the test.
        Double.parseDouble(records.get(0).getConfigValue());
    }

    @Test
    public void numUtilKeepsTwoDecimalsRoundingUp() {
        // Rounds up to at most two decimals and drops trailing zeros. 33.333… gives 33.34, 25.0
        // gives 25, 0.5f gives 0.5, and null gives 0.
        assertEquals("33.34", NumUtil.Companion.format2digitAtMost(100.0 / 3));
        assertEquals("25", NumUtil.Companion.format2digitAtMost(25.0));
        assertEquals("0.5", NumUtil.Companion.format2digitAtMost(0.5f));
        assertEquals("0", NumUtil.Companion.format2digitAtMost((Double) null));
    }

    /** The page of this type; for a typed page, the one made with this "type" argument. */
    private static Fragment page(FragmentActivity activity, Class<? extends Fragment> type, int argument) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // A negative argument matches any instance of the class. Otherwise the fragment's
            // "type" argument must equal it, and requireArguments throws for a matching fragment
            // that has no arguments.
            if (type.isInstance(fragment) && (argument < 0 || fragment.requireArguments().getInt("type") == argument)) {
                return fragment;
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static RecyclerView list(Fragment page) {
        return page.requireView().findViewById(R.id.recyclerView);
    }

    /** The row at this position, or null while it is not laid out (it is scrolled to then). */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Scrolling here means a later poll in await can find the row laid out. The current call
        // still returns null.
        if (holder == null) list.scrollToPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String text(View root, int id) {
        // Throws NullPointerException when the id is absent under root, and ClassCastException
        // when the view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static TextView findText(View view, String text) {
        // contentEquals compares characters, so styled CharSequence text still matches a plain
        // label.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Types the pay password into the open pay dialog. */
    private static void pay(Fragment page, String password) {
        // The pay dialog is a child fragment tagged "Pay". It must be added, then its view
        // created, before the password can be typed.
        await(() -> page.getChildFragmentManager().findFragmentByTag("Pay") != null);
        Fragment pay = page.getChildFragmentManager().findFragmentByTag("Pay");
        await(() -> pay.getView() != null);
        ((TextView) pay.requireView().findViewById(R.id.pay_pwd)).setText(password);
    }

    private static double field(Object user, String name) throws Exception {
        // getDeclaredField sees only fields declared on the session's own class, not inherited
        // ones. getDouble needs a primitive field that widens to double.
        java.lang.reflect.Field field = user.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.getDouble(user);
    }
}
