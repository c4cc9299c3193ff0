/*
 * Runs the signed-in home screen: a drawer, bottom bar and two game lists filled from Retrofit
 * JSON calls whose replies are stored in this activity's mutable fields. onResume starts four
 * requests; the dashboard reply in retrofitgamedata sets most shared state and then calls
 * checkConditions, which reads it to toggle menus, redirect to maintenance or login, and offer an
 * update. Click handlers read those fields at click time and forward them as extras. Saving a
 * payment number runs showdialog, an OTP screen started for a result, onActivityResult and
 * retrofitAddnumber, with phonenumerget carrying the typed number between them.
 */
package com.elrevex.onlineresults

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.denzcoskun.imageslider.ImageSlider
import com.denzcoskun.imageslider.models.SlideModel
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonObject
import com.gtmatkanew.android.AppKeyHolderClass
import com.elrevex.onlineresults.all_adapter.HomeRecyclerAdapter
import com.elrevex.onlineresults.all_adapter.StarlineGameAdapter
import com.elrevex.onlineresults.bating.BatTimeActivity
import com.elrevex.onlineresults.bating.EnterMobileActivity
import com.elrevex.onlineresults.bating.ToperHistoryActivity
import com.elrevex.onlineresults.common.CheckUpdateFlag
import com.elrevex.onlineresults.common.ContactUs
import com.elrevex.onlineresults.common.GameRates
import com.elrevex.onlineresults.common.HowtoplayActivity
import com.elrevex.onlineresults.common.UnderMaintenance
import com.elrevex.onlineresults.databinding.ActivityHomeBinding
import com.elrevex.onlineresults.login.OtpVerifyActivity
import com.elrevex.onlineresults.manager.UpdateDialog
import com.elrevex.onlineresults.manager.UpdateManager
import com.elrevex.onlineresults.model.Gamedataholder
import com.elrevex.onlineresults.model.StarlineGamedataholder
import com.elrevex.onlineresults.profile.AddBankDetailsActivity
import com.elrevex.onlineresults.profile.PasswordBadloActivity
import com.elrevex.onlineresults.profile.ProfileDetails
import com.elrevex.onlineresults.realtask.GalidesawarGameActivity
import com.elrevex.onlineresults.realtask.RealStarlineActivity
import com.elrevex.onlineresults.retrofit.RetrofitClient
import com.elrevex.onlineresults.session.MySession
import com.elrevex.onlineresults.support.SupportChatActivity
import com.elrevex.onlineresults.transfer.PointTransferActivity
import com.elrevex.onlineresults.transfer.PointWithdrawActivity
import com.elrevex.onlineresults.transfer.UserWalletActivity
import com.elrevex.onlineresults.web.ChartDraw

import im.delight.android.webview.AdvancedWebView

import java.util.ArrayList
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements three listener interfaces. The web view listener's callbacks are all empty, the
 * navigation listener only closes the drawer, and UpdateManager's listener receives forced-update
 * calls only while registered between onResume and onPause.
 */
class HomeActivity : AppCompatActivity(),NavigationView.OnNavigationItemSelectedListener, AdvancedWebView.Listener, UpdateManager.UpdateListener {
    lateinit var menuItemAddpoints: LinearLayout
    lateinit var homesliderimage: ImageSlider
    lateinit var gameChartNavigationItem: RelativeLayout
    lateinit var drawerLayout: DrawerLayout
    lateinit var naviUserName: TextView
    private lateinit var profileNavigationItem: RelativeLayout
    lateinit var naviUserFirstLetter: TextView
    lateinit var walletNavigationItem: LinearLayout
    lateinit var winHistoryNavigationItem: LinearLayout
    lateinit var bidHistoryNavigationItem: LinearLayout
    lateinit var gameRateNavigationItem: RelativeLayout
    lateinit var shareNavigationItem: RelativeLayout
    lateinit var contactUsNavigationItem: RelativeLayout
    lateinit var logoutNavigationItem: RelativeLayout
    lateinit var progressBar: RelativeLayout
    lateinit var navigationView: NavigationView
    lateinit var bidhistoryBUT: Button
    lateinit var winhistoryBUT: Button
    lateinit var maxWithdraw: String
    lateinit var howToPlayNavigationItem: RelativeLayout
    private lateinit var naviUserPhone: TextView
    lateinit var menuItemgpay: RelativeLayout
    lateinit var startline_chartIV: ImageView
    lateinit var menuItemWithdrawpoints: LinearLayout
    lateinit var menuItemTransferpoints: LinearLayout
    lateinit var menuItempaytm: RelativeLayout
    /**
     * HTML text for the scrolling marquee. It stays null until a dashboard reply sets it, and
     * checkConditions reveals the marquee only when it is non-empty.
     */
    var hometxt: String? = null
    lateinit var menuItemphonepe: RelativeLayout
    lateinit var ratingNavigationItem: RelativeLayout

    var Max_Transfer = ""
    lateinit var changePasswordNavigationItem: RelativeLayout
    /**
     * This device's Settings.Secure.ANDROID_ID, read once in onCreate. Each device_result entry is
     * compared with it, and checkConditions logs out when the server's list lacks it.
     */
    lateinit var checkDeviceId: String
    lateinit var swipetorefresh: SwipeRefreshLayout
    /**
     * Set from maintainence_msg_status in the dashboard reply. A value of "1" makes
     * checkConditions open the UnderMaintenance screen with maintainMessage as its text.
     */
    var maintainStatus: String? = null
    lateinit var getsingeldigitvalue: TextView
    lateinit var getsingelpanavalue: TextView
    lateinit var gettripplepanavalue: TextView
    lateinit var getdoublepanavalue: TextView
    /**
     * Written when the payment-number dialog's OK passes validation and read later in
     * onActivityResult. It is the only link between the typed number and the retrofitAddnumber
     * call that follows a successful OTP step.
     */
    lateinit var phonenumerget: String
    private lateinit var checkUpdateFlag: CheckUpdateFlag
    var minTransfer = ""
    lateinit var maintainMessage: String
    lateinit var Min_Withdraw: String
    lateinit var userbackBUT: ImageView
    lateinit var session: MySession
    private lateinit var binding :ActivityHomeBinding
    private var waNumberGetIntent: String? = null
    /**
     * Request code for the OTP screen, chosen in showdialog from the payment type.
     * onActivityResult maps each of the three values back to upi_type "1", "2" or "3".
     */
    private var upiCode = 0
    lateinit var app_key: AppKeyHolderClass
    /**
     * These three hold the update dialog's message and button texts, copied from the dashboard
     * reply; "none" shows if the dialog were built before any reply.
     */
    var updateMessage = "none"
    var updateLinkBtn = "none"
    var updateActionBtn = "none"
    /**
     * Overwritten with "1.0" in onCreate and compared, with dots removed, against the server's
     * current and minimum versions in checkConditions.
     */
    private var appVersion = "empty"
    var appCurrentVersion = "empty"
    var appMinimumVersion = "empty"
    lateinit var whatsapp_mobilenumber: String
    /**
     * checkSecurityPin and checkLogoutStatus both start as the text "null" and change only when
     * device_result holds an entry for this device. A value of "1" in either makes checkConditions
     * log out.
     */
    var checkSecurityPin = "null"
    var checkLogoutStatus = "null"
    /**
     * Rebuilt from device_result on every successful dashboard reply; checkConditions needs
     * checkDeviceId to be in it.
     */
    var deviceArrayList: MutableList<String> = ArrayList()
    /**
     * Quote-stripped transfer_point_status. The exact value "0" blocks the drawer's transfer item;
     * the value is also forwarded as transfer_status to the wallet screens.
     */
    var transferAmountStatus = ""
    private lateinit var starlineMenuItem: LinearLayout
    var telegramNum = "null"

    /**
     * Taken from the mobile_2 field of the dashboard reply. It is empty when that field is absent
     * or JSON null, and the Telegram click handler treats empty as unavailable.
     */
    private var telegramGroupLink: String = ""
    var Share_msg = ""
    var appLink = ""
    /**
     * Saved numbers for payment types "1", "2" and "3". retrofitCheckNumber fills all three,
     * retrofitAddnumber updates one after a successful save, and showdialog uses them to prefill
     * its input.
     */
    var registernumberget_Paytm = ""
    var registernumberget_Googlepay = ""
    var registernumberget_phonepe = ""
    var accountBlockStatus = ""
    var withdrowStatus = ""
    /**
     * Dashboard game rows shared with the adapter. They are replaced in place only when a reply
     * yields at least one row, so a refresh that returns nothing keeps the earlier list.
     */
    var adapterArrayList = ArrayList<Gamedataholder>()
    var imagearry = ArrayList<SlideModel>()
    /**
     * Pending 10-second timeout for the current dashboard call, kept so a newer request or an
     * arriving reply can remove it from retryHandler before it fires.
     */
    private var retryRunnable: Runnable? = null
    /**
     * Last dashboard call started. A new retrofitgamedata cancels it first, so overlapping
     * triggers leave one request in flight.
     */
    private var activeGameDataCall: Call<JsonObject>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature has to run before any content is set, so it comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportActionBar?.hide()
        window.statusBarColor = ContextCompat.getColor(this, R.color.primaryDark)
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The session and device id are needed before initValues, which reads the stored support
        // number and user details from the session.
        session = MySession(applicationContext)
        checkDeviceId = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
        checkUpdateFlag = CheckUpdateFlag(true)
        // This literal is the build's version for the update check; with its dot removed "1.0"
        // becomes the integer 10 in checkConditions.
        appVersion = "1.0"

        // initValues looks up the drawer views and binds the lateinit fields that the listeners
        // below use, so it has to run before them.
        initValues()
        findViewById<Button>(R.id.btnCustomerSupport).setOnClickListener { openLiveChat() }
        // The center icon reloads the dashboard; retrofitgamedata cancels any request still
        // running before it starts a new one.
        binding.content.centerIcon.setOnClickListener {
            retrofitgamedata()
        }
        // Firebase is set up before getToken, which asks Firebase Messaging for the registration
        // token.
        FirebaseApp.initializeApp(this@HomeActivity)
        // On Android 13 and later, showing notifications needs a runtime grant. If the user grants
        // it, the launcher's callback calls getToken again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
        // Runs whether or not the permission is granted, so the token is requested at least once
        // per creation.
        getToken()

        // The wallet icon, the amount text and the history card all open the same wallet screen.
        // The transfer and withdraw flags are read at click time, so they carry the latest
        // dashboard reply.
        binding.content.ivWallet.setOnClickListener {
            val userWalletPage = Intent(applicationContext, UserWalletActivity::class.java)
            userWalletPage.putExtra("transfer_status", transferAmountStatus)
            userWalletPage.putExtra("withdraw_status", withdrowStatus)
            startActivity(userWalletPage)
        }

        binding.content.tvAmount.setOnClickListener {
            val userWalletPage = Intent(applicationContext, UserWalletActivity::class.java)
            userWalletPage.putExtra("transfer_status", transferAmountStatus)
            userWalletPage.putExtra("withdraw_status", withdrowStatus)
            startActivity(userWalletPage)
        }


        binding.content.cardWalletHistory.setOnClickListener {
            val userWalletPage = Intent(applicationContext, UserWalletActivity::class.java)
            userWalletPage.putExtra("transfer_status", transferAmountStatus)
            userWalletPage.putExtra("withdraw_status", withdrowStatus)
            startActivity(userWalletPage)
        }

        binding.content.bidHistory.setOnClickListener {
            val WalletHistoryPage = Intent(this, BatTimeActivity::class.java)
            WalletHistoryPage.putExtra("history_bid", "home")
            startActivity(WalletHistoryPage)
        }

        // Opens the group link from the last dashboard reply. An empty value or the literal text
        // "null" shows a snackbar instead of starting anything.
        binding.content.llTelegram.setOnClickListener {
            val rawLink = telegramGroupLink.trim()
            if (rawLink.isEmpty() || rawLink == "null") {
                Extensions.showSnackbar(binding.root, "Telegram Group Link is not available")
                return@setOnClickListener
            }

            val finalLink = if (
                rawLink.startsWith("https://", ignoreCase = true) ||
                rawLink.startsWith("http://", ignoreCase = true)
            ) {
                rawLink
            } else {
                "https://$rawLink"
            }

            // Catches the case where no installed app can handle the view intent, showing a
            // snackbar instead of crashing.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, finalLink.toUri()))
            } catch (e: Exception) {
                Extensions.showSnackbar(binding.root, "Unable to open Telegram link")
            }
        }

        // Each handled branch returns true so the tab is shown as selected; unknown ids return
        // false and leave the selection unchanged.
        binding.content.bottomNavigation.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nav_bids -> {
                    val walletHistoryPage = Intent(this, MyBidsActivity::class.java)
                    startActivity(walletHistoryPage)
                    true
                }
                R.id.nav_gamerate -> {
                    val walletHistoryPage = Intent(this, GameRates::class.java)
                    startActivity(walletHistoryPage)
                    true
                }
                R.id.nav_wallet -> {
                    val walletHistoryPage = Intent(this, WalletActivity::class.java)
                    walletHistoryPage.putExtra("transfer_status", transferAmountStatus)
                    walletHistoryPage.putExtra("withdraw_status", withdrowStatus)
                    startActivity(walletHistoryPage)
                    true
                }
                // The swipe spinner is turned off at once because the progress overlay from
                // retrofitgamedata shows the loading state instead.
                R.id.navRefresh -> {
                    retrofitgamedata()
                    swipetorefresh.isRefreshing = false
                    true
                }
                // Routes to the same handler as the support button, which calls openLiveChat.
                R.id.navSupports -> {
                    findViewById<Button>(R.id.btnCustomerSupport).performClick()
                    true
                }
                else -> false
            }
        }

        /* Menu Item Click*/

        profileNavigationItem.setOnClickListener {
            startActivity(Intent(this, ProfileDetails::class.java))
            drawerLayout.closeDrawer(GravityCompat.START)
        }
        // Drawer handlers start their screen and then close the drawer, so it is already shut when
        // the user comes back.
        walletNavigationItem.setOnClickListener {
            val userWalletPage = Intent(applicationContext, UserWalletActivity::class.java)
            userWalletPage.putExtra("transfer_status", transferAmountStatus)
            userWalletPage.putExtra("withdraw_status", withdrowStatus)
            startActivity(userWalletPage)
            drawerLayout.closeDrawer(GravityCompat.START)
        }
        binding.navHeader.addBankDetails.setOnClickListener {
            startActivity(Intent(this@HomeActivity, AddBankDetailsActivity::class.java))
            drawerLayout.closeDrawer(GravityCompat.START)
        }

        // The limits passed here come from retrofitRefreshAmt and stay empty strings until that
        // reply has arrived.
        menuItemWithdrawpoints.setOnClickListener {
            val userWalletPage = Intent(applicationContext, PointWithdrawActivity::class.java)
            userWalletPage.putExtra("min_transfer", minTransfer)
            userWalletPage.putExtra("max_transfer", Max_Transfer)
            userWalletPage.putExtra("withdraw_status", withdrowStatus)
            startActivity(userWalletPage)
            drawerLayout.closeDrawer(GravityCompat.START)
        }

        binding.content.llWithdraw.setOnClickListener {
            val userWalletPage = Intent(applicationContext, PointWithdrawActivity::class.java)
            userWalletPage.putExtra("min_transfer", minTransfer)
            userWalletPage.putExtra("max_transfer", Max_Transfer)
            userWalletPage.putExtra("withdraw_status", withdrowStatus)
            startActivity(userWalletPage)
            drawerLayout.closeDrawer(GravityCompat.START)
        }

        binding.content.llWithdraw.setOnClickListener {
            val userWalletPage = Intent(applicationContext, PointWithdrawActivity::class.java)
            userWalletPage.putExtra("min_transfer", minTransfer)
            userWalletPage.putExtra("max_transfer", Max_Transfer)
            userWalletPage.putExtra("withdraw_status", withdrowStatus)
            startActivity(userWalletPage)
            drawerLayout.closeDrawer(GravityCompat.START)
        }

        menuItemTransferpoints.setOnClickListener {
            // Only the exact string "0" blocks the transfer. Any other value, including the empty
            // string before the first reply, opens the transfer screen.
            if (transferAmountStatus == "0") {
                Toast.makeText(
                    this@HomeActivity,
                    "Transfer is not Available at this moment, Please Contact to Admin",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                val userWalletPage = Intent(applicationContext, PointTransferActivity::class.java)
                userWalletPage.putExtra("min_transfer", minTransfer)
                userWalletPage.putExtra("max_transfer", Max_Transfer)
                userWalletPage.putExtra("transfer_status", transferAmountStatus)
                startActivity(userWalletPage)
                drawerLayout.closeDrawer(GravityCompat.START)
            }
        }

        // The type code chosen here decides which saved number prefills the dialog and which
        // request code the OTP step returns with; paytm uses "1", phonepe "3" and gpay "2".
        menuItempaytm.setOnClickListener { showdialog("1").show() }
        menuItemphonepe.setOnClickListener { showdialog("3").show() }
        menuItemgpay.setOnClickListener { showdialog("2").show() }

        winHistoryNavigationItem.setOnClickListener {
            val winHistoryPage = Intent(this, ToperHistoryActivity::class.java)
            winHistoryPage.putExtra("history_win", "home")
            startActivity(winHistoryPage)
            drawerLayout.closeDrawer(GravityCompat.START)
        }

        bidHistoryNavigationItem.setOnClickListener {
            val WalletHistoryPage = Intent(this, BatTimeActivity::class.java)
            WalletHistoryPage.putExtra("history_bid", "home")
            startActivity(WalletHistoryPage)
            drawerLayout.closeDrawer(GravityCompat.START)
        }

        gameRateNavigationItem.setOnClickListener {
            startActivity(Intent(this@HomeActivity, GameRates::class.java))
            drawerLayout.closeDrawer(GravityCompat.START)
        }

        shareNavigationItem.setOnClickListener {
            AppDelegate.shareApp(this@HomeActivity)
            drawerLayout.closeDrawer(GravityCompat.START)
        }


        contactUsNavigationItem.setOnClickListener {
            startActivity(Intent(this@HomeActivity, ContactUs::class.java))
            drawerLayout.closeDrawer(GravityCompat.START)
        }

        ratingNavigationItem.setOnClickListener {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        ("market://details?id=" + getPackageName()).toUri()
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            drawerLayout.closeDrawer(GravityCompat.START)
        }

        changePasswordNavigationItem.setOnClickListener {
            startActivity(Intent(this@HomeActivity, PasswordBadloActivity::class.java))
            drawerLayout.closeDrawer(GravityCompat.START)
        }
        howToPlayNavigationItem.setOnClickListener {
            startActivity(Intent(this@HomeActivity, HowtoplayActivity::class.java))
            drawerLayout.closeDrawer(GravityCompat.START)
        }
        gameChartNavigationItem.setOnClickListener {
            startActivity(Intent(this, ChartDraw::class.java))
            drawerLayout.closeDrawer(GravityCompat.START)
        }

        // Logout resets the saved language to English before leaving, so the login screen and
        // later sessions start in that locale.
        logoutNavigationItem.setOnClickListener {
            val builder = AlertDialog.Builder(this@HomeActivity)
            builder.setMessage("Are you sure want to logout?")
                .setCancelable(false)
                .setPositiveButton("Yes") { _: DialogInterface?, _: Int ->
                    val mySession = MySession(this@HomeActivity)
                    mySession.languageCode = "en"
                    AppDelegate.ChangeLanguage(this@HomeActivity, "en")
                    session.setLogin(false)
                    drawerLayout.closeDrawer(GravityCompat.START)
                    val openlogin = Intent(this@HomeActivity, EnterMobileActivity::class.java)
                    // NEW_TASK with CLEAR_TASK makes the login screen the only activity in a fresh
                    // task; finishAffinity also closes this activity and those below it.
                    openlogin.flags =
                        (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(openlogin)
                    finishAffinity()
                }
                .setNegativeButton("No", null)
            val alert = builder.create()
            alert.show()
        }

        // Pull to refresh reloads only the main dashboard list. The spinner stops immediately
        // because the progress overlay covers the wait.
        swipetorefresh.setOnRefreshListener {
            retrofitgamedata()
            swipetorefresh.isRefreshing = false
        }


        // This activity takes its language from the session in attachBaseContext, so a new choice
        // shows here only once the activity is created again.
        binding.navHeader.chooseLanguage.setOnClickListener {
            val intent = Intent(this@HomeActivity, ChooseLanguageActivity::class.java)
            startActivity(intent)
            drawerLayout.closeDrawer(GravityCompat.START)
        }

        binding.content.tvAmount.setOnClickListener {
            val userWalletPage = Intent(applicationContext, UserWalletActivity::class.java)
            userWalletPage.putExtra("transfer_status", transferAmountStatus)
            userWalletPage.putExtra("withdraw_status", withdrowStatus)
            startActivity(userWalletPage)
        }

        // Betting_status is read at click time and sent as betting_status, so a click before the
        // first dashboard reply passes an empty string.
        binding.navHeader.galiDiswar.setOnClickListener {
            val dashboard = Intent(applicationContext, GalidesawarGameActivity::class.java)
            dashboard.putExtra("betting_status", Betting_status)
            startActivity(dashboard)
        }

        binding.content.playGaliDesh.setOnClickListener {
            val dashboard = Intent(applicationContext, GalidesawarGameActivity::class.java)
            dashboard.putExtra("betting_status", Betting_status)
            startActivity(dashboard)
        }
        starlineMenuItem.setOnClickListener {
            val dashboard = Intent(applicationContext, RealStarlineActivity::class.java)
            startActivity(dashboard)
        }

        binding.content.llStarline.setOnClickListener {
            val dashboard = Intent(applicationContext, RealStarlineActivity::class.java)
            startActivity(dashboard)
        }
        // isChecked is set before the listener is attached, so restoring the saved state does not
        // trigger a server update.
        val switcher: Switch = findViewById(R.id.notificationSwitch)
        switcher.isChecked= session.getNotificationStatus()

        // Each toggle saves the choice locally first, then sends "1" or "0" to the server without
        // waiting for its reply before showing the toast.
        switcher.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                session.setNotification_Status(isChecked)
                sendNotificationcontrol("1")
                AppDelegate.showToast(this,"Notification Enabled")
            } else {
                session.setNotification_Status(isChecked)
                sendNotificationcontrol("0")
                AppDelegate.showToast(this,"Notification Disabled")

            }

        }

        // The headline is built once here and depends on no server data.
        setHeadline()
    }

    /**
     * Runs before onCreate, so the session's language applies to every resource this activity
     * loads. Locale.setDefault also changes the process-wide default locale, not just this
     * screen's.
     */
    override fun attachBaseContext(newBase: Context) {
        val mySession = MySession(newBase)
        val lang = mySession.languageCode
        val locale = Locale(lang)
        Locale.setDefault(locale)
        val config = Configuration(newBase.resources.configuration)
        config.setLocale(locale)
        val updatedContext = newBase.createConfigurationContext(config)
        super.attachBaseContext(updatedContext)
    }

    /**
     * Makes only the "Visit Now" part of the headline tappable and bold, opening the site in a
     * browser.
     */
    private fun setHeadline() {
        val siteUrl = "https://gameportal.example/"
        val plainText = getString(R.string.app_name) + " website : Visit Now"
        val spannable = SpannableString(plainText)

        // Worked example: for an app name of "Ab" the text is "Ab website : Visit Now", "Visit
        // Now" starts at index 13, and both spans cover 13 to 22, the end of the text.
        val start = plainText.indexOf("Visit Now", ignoreCase = false)
        val end = plainText.length
        // The click span opens the site and also sets its own color and underline in
        // updateDrawState, overriding the default link style.
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    startActivity(Intent(Intent.ACTION_VIEW, siteUrl.toUri()))
                }
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(this@HomeActivity, R.color.primaryDark)
                    ds.isUnderlineText = true
                }
            },
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.content.tvHeadline.text = spannable
        // Without LinkMovementMethod a ClickableSpan gets no taps; the transparent highlight hides
        // the press color on the link.
        binding.content.tvHeadline.movementMethod = LinkMovementMethod.getInstance()
        binding.content.tvHeadline.highlightColor = Color.TRANSPARENT
    }


    /**
     * Starts four independent requests each time the screen returns. They share one on/off
     * progress overlay, so whichever finishes first hides it while the others may still be
     * loading.
     */
    override fun onResume() {
        retrofitCheckNumber()

        retrofitRefreshAmt()
        GaliDesawargamedata()

        // Requires a non-empty stored user name; its first character becomes the drawer's letter
        // badge.
        val name = session.session_username.substring(0, 1)
        naviUserFirstLetter.text = name
        naviUserName.text = session.session_username
        retrofitgamedata()
        super.onResume()

        // Forced-update callbacks are wanted only while in the foreground; onPause unregisters.
        UpdateManager.register(this)
   }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is needed
     * and the user places the call.
     */
    private fun dialSupportNumber() {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.setData(Uri.parse("tel:$whatsapp_mobilenumber"))
        startActivity(intent)
    }

    /**
     * The support number is read from the session cache, so the WhatsApp and dial links work
     * before the first dashboard reply replaces it.
     */
    private fun initValues() {
        waNumberGetIntent = session.session_Whatappnumber
        whatsapp_mobilenumber = session.session_Whatappnumber
        swipetorefresh = findViewById(R.id.homeswipe_refresh)
        drawerLayout = findViewById(R.id.drawer_layout)
        progressBar = findViewById(R.id.progressbar2)
        navigationView = findViewById(R.id.nav_view)
        starlineMenuItem = findViewById(R.id.menustarline)
        // Drawer rows are looked up inside navigationView; they are plain layouts with their own
        // click listeners, not menu items.
        profileNavigationItem = navigationView.findViewById(R.id.menuItemUserProfile)
        menuItemAddpoints = navigationView.findViewById(R.id.menuItemAddpoints)
        menuItemWithdrawpoints = navigationView.findViewById(R.id.menuItemWithdrawpoints)
        menuItemTransferpoints = navigationView.findViewById(R.id.menuItemTransferpoints)
        menuItempaytm = navigationView.findViewById(R.id.menuItempaytm)
        menuItemphonepe = navigationView.findViewById(R.id.menuItemphonepe)

        menuItemgpay = navigationView.findViewById(R.id.menuItemgpay)

        walletNavigationItem = navigationView.findViewById(R.id.menuItemUserWallet)
        winHistoryNavigationItem = navigationView.findViewById<LinearLayout>(R.id.menuItemUserWinHistory)
        bidHistoryNavigationItem = navigationView.findViewById<LinearLayout>(R.id.menuItemBidHistory)
        gameRateNavigationItem = navigationView.findViewById<RelativeLayout>(R.id.menuItemGameRate)
        shareNavigationItem = navigationView.findViewById(R.id.menuItemShare)
        contactUsNavigationItem = navigationView.findViewById(R.id.menuItemContact)
        ratingNavigationItem = navigationView.findViewById(R.id.menuItemRating)
        changePasswordNavigationItem = navigationView.findViewById(R.id.menuItemChangePassword)
        logoutNavigationItem = navigationView.findViewById(R.id.menuItemLogout)
        howToPlayNavigationItem = navigationView.findViewById(R.id.menuItemKseKhleGame)
        gameChartNavigationItem = navigationView.findViewById(R.id.menuItemGameChart)

        naviUserFirstLetter = navigationView.findViewById(R.id.userFirstLetter)
        naviUserName = navigationView.findViewById(R.id.nav_usernametxt)
        naviUserPhone = navigationView.findViewById(R.id.nav_phonenumbertxt)

        naviUserName.text = session.session_username
        naviUserPhone.text = session.session_usermobile
        naviUserPhone.text = session.session_usermobile




        // Both lists use vertical linear layouts; their adapters are attached later from network
        // replies.
        val linearLayoutManager1 = LinearLayoutManager(this)
        linearLayoutManager1.orientation = RecyclerView.VERTICAL
        binding.content.galidesawarRecyclerview.layoutManager = linearLayoutManager1

        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        binding.content.myhomerecyclerview.layoutManager = linearLayoutManager

        // No toolbar is passed, so the toggle only keeps its arrow drawable in step with the
        // drawer; ivDrawer opens the drawer instead.
        val actionBarDrawerToggle = ActionBarDrawerToggle(this, drawerLayout, null, 0, 0)
        actionBarDrawerToggle.drawerArrowDrawable.setColor(ContextCompat.getColor(this, R.color.white))
        drawerLayout.addDrawerListener(actionBarDrawerToggle)
        actionBarDrawerToggle.syncState()
        navigationView.setNavigationItemSelectedListener(this)
        // These three stay hidden until checkConditions sees a betting status of "1".
        winHistoryNavigationItem.visibility = View.GONE
        bidHistoryNavigationItem.visibility = View.GONE
        gameRateNavigationItem.visibility = View.GONE

        // Builds a wa.me link whose prefilled text names the user and number. Each session read
        // falls back to a placeholder if it throws.
        binding.content.llWp.setOnClickListener{

            var userNumber = "0000000000"
            var userName = "User"

            try {
                userName = session.session_username ?: "User"
            } catch (e: Exception) {
            }

            try {
                userNumber = session.session_usermobile ?: "0000000000"
            } catch (e: Exception) {
            }

            // The message has three lines joined with newlines, which Uri.encode below turns into
            // percent escapes along with the spaces.
            val message =
                "Hello, I want support." +
                        "\nMy Name is $userName" +
                        "\nMy Number is $userNumber"
            // Encode message properly
            val encodedMessage =
                Uri.encode(message)

            // Open WhatsApp chat
            val url =
                "https://wa.me/91${whatsapp_mobilenumber}?text=$encodedMessage"
            // The fixed 91 prefix is joined directly to the stored number, so the stored number is
            // expected without a prefix of its own.
            val waintent=    Intent(Intent.ACTION_VIEW, url.toUri())
            startActivity(waintent)
        }
        // The second WhatsApp entry delegates to AppDelegate.openWhatsapp with the same cached
        // number.
        binding.content.llWhatsapp2.setOnClickListener{
            AppDelegate.openWhatsapp(whatsapp_mobilenumber,this)
        }
        binding.content.ivDrawer.setOnClickListener { binding.drawerLayout.openDrawer(GravityCompat.START) }
    }

    /**
     * Called only after a successful dashboard reply with at least one game row. It acts on the
     * fields that reply set, in order: maintenance, account block, menu visibility, device logout
     * checks, marquee and update dialog.
     */
    private fun checkConditions() {

        // The maintenance screen opens on top; this activity stays underneath and the remaining
        // checks still run.
        if (maintainStatus == "1") {
            val maintainpage = Intent(applicationContext, UnderMaintenance::class.java)
            maintainpage.putExtra("message", maintainMessage)
            startActivity(maintainpage)
        }
        // An account_block_status of "0" clears the login flag and restarts the task at the login
        // screen.
        if (accountBlockStatus == "0") {
            session.setLogin(false)
            val blockIntent = Intent(this@HomeActivity, EnterMobileActivity::class.java)
            blockIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(blockIntent)
        }
        Log.d("globalbattingstatus", "" + Betting_status)
        // Two status blocks touch the same views. For "0" both hide the funding items; for "1"
        // both show them; for any other value, such as "", the first shows them and the second
        // hides them again, so they end hidden.
        if (Betting_status == "0") {
            Log.d("condition", "1...")
            binding.content.llFund.visibility = View.GONE
            menuItemAddpoints.visibility = View.GONE
            menuItemWithdrawpoints.visibility = View.GONE
            menuItemTransferpoints.visibility = View.GONE
            binding.content.llWithdraw.visibility = View.GONE
            walletNavigationItem.visibility = View.GONE
            binding.content.ivWallet.visibility = View.GONE
        } else {
            Log.d("condition", "2...")
            binding.content.llFund.visibility = View.VISIBLE
            menuItemAddpoints.visibility = View.VISIBLE
            menuItemWithdrawpoints.visibility = View.VISIBLE
            menuItemTransferpoints.visibility = View.VISIBLE
            binding.content.llWithdraw.visibility = View.VISIBLE
            walletNavigationItem.visibility = View.VISIBLE
            binding.content.tvAmount.visibility = View.GONE
            binding.content.ivWallet.visibility = View.VISIBLE

            // The funding listeners are attached only here, when the status is not "0", so those
            // views do nothing on tap before that.
            binding.content.llFund.setOnClickListener{
                val intent = Intent(this, AddPaymentAct::class.java)
                startActivity(intent)
            }

            binding.content.llFund.setOnClickListener {
                startActivity(Intent(this@HomeActivity, AddPaymentAct::class.java))
            }

            binding.content.walletContainer.setOnClickListener {
                startActivity(Intent(this@HomeActivity, AddPaymentAct::class.java))
            }
            menuItemAddpoints.setOnClickListener {
                startActivity(Intent(this@HomeActivity, AddPaymentAct::class.java))
                drawerLayout.closeDrawer(GravityCompat.START)
            }
        }

        println("++++++Betting_status  $Betting_status")
        if (Betting_status == "1") {
            howToPlayNavigationItem.visibility = View.GONE
            menuItempaytm.visibility = View.VISIBLE
            menuItemphonepe.visibility = View.VISIBLE
            menuItemgpay.visibility = View.VISIBLE
            winHistoryNavigationItem.visibility = View.VISIBLE
            bidHistoryNavigationItem.visibility = View.VISIBLE
            gameRateNavigationItem.visibility = View.VISIBLE
            gameChartNavigationItem.visibility = View.VISIBLE
            binding.content.linearmain.visibility = View.VISIBLE
            binding.content.tvAmount.visibility = View.GONE
            // The marquee is revealed only when home_text produced a non-empty string. A missing
            // key gives the text "null", which counts as non-empty.
            if (!hometxt.isNullOrEmpty()) {
                binding.content.marqueeText.visibility = View.VISIBLE
            }
            binding.content.bottomNavigation.visibility = View.VISIBLE
            binding.navHeader.menuItemUserWinHistory.visibility = View.VISIBLE
            binding.navHeader.menuItemBidHistory.visibility = View.VISIBLE

        } else {
            binding.navHeader.menuItemUserWinHistory.visibility = View.GONE
            binding.navHeader.menuItemBidHistory.visibility = View.GONE
            binding.content.llFund.visibility = View.GONE
            menuItemAddpoints.visibility = View.GONE
            menuItemWithdrawpoints.visibility = View.GONE
            menuItemTransferpoints.visibility = View.GONE
            binding.content.llWithdraw.visibility = View.GONE
            walletNavigationItem.visibility = View.GONE
            binding.content.bottomNavigation.visibility = View.GONE
            binding.content.tvAmount.visibility = View.GONE
            binding.content.marqueeText.visibility = View.GONE
        }




        // device all conditions
        if (checkLogoutStatus == "1") {
            logoutSession()
        }
        if (checkSecurityPin == "1") {
            logoutSession()
        }
        // An empty or missing device_result leaves deviceArrayList empty, so this check alone logs
        // the user out.
        if (!deviceArrayList.contains(checkDeviceId)) {
            logoutSession()
        }


        // fromHtml turns the server's HTML into styled text; isSelected is what makes a marquee
        // TextView start scrolling.
        binding.content.marqueeText.setText(Html.fromHtml(hometxt, Html.FROM_HTML_MODE_LEGACY))
        binding.content.marqueeText.isSelected = true
        // Versions are compared as integers after removing dots, so "1.0" becomes 10 and "1.2"
        // becomes 12.
        val currentUpdatedVersion = Integer.valueOf(appCurrentVersion.replace(".", ""))
        val newCurrentVersion = Integer.valueOf(appVersion.replace(".", ""))
        val minimumVersion = Integer.valueOf(appMinimumVersion.replace(".", ""))

        // The dialog is offered only when this build is at least the minimum and below the current
        // version. Example: minimum "1.0" gives 10, current "1.2" gives 12, this build gives 10;
        // 10 >= 10 and 10 < 12, so it shows.
        if (newCurrentVersion >= minimumVersion && newCurrentVersion < currentUpdatedVersion) {
            // The flag created from true in onCreate is replaced by one created from false before
            // the dialog appears, so later refreshes on this instance do not show it again.
            if (checkUpdateFlag.check) {
                checkUpdateFlag = CheckUpdateFlag(false)
                // Any argument other than "Hide" keeps the cancel button, so this dialog can still
                // be dismissed.
                val updatedialog = showUpdateDialog("show")
                updatedialog.show()
            }
        }

    }
    /**
     * Unlike the drawer logout, this one neither resets the language nor calls finishAffinity;
     * CLEAR_TASK removes the task's activities when the login screen starts.
     */
    private fun logoutSession() {
        session.setLogin(false)
        val openlogin = Intent(this@HomeActivity, EnterMobileActivity::class.java)
        openlogin.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(openlogin)
    }

    /**
     * Loads the dashboard. retryCount grows with each retry; empty results and network failures
     * stop retrying once it reaches 2, while the 10-second timeout retries on each expiry.
     */
    private fun retrofitgamedata(retryCount: Int = 0) {
        myHideShowProgress(true)

        // Cancel any pending retry runnable + active call
        retryRunnable?.let { retryHandler.removeCallbacks(it) }
        activeGameDataCall?.cancel()

        // Every request in this activity sends app_key, env_type and the session user id as
        // unique_token; this one sends nothing else.
        val jsonObject = JsonObject().apply {
            addProperty("app_key", AppKeyHolderClass().getAppKey())
            addProperty("env_type", "Prod")
            addProperty("unique_token", session.session_userid)
        }

        val call = RetrofitClient.getService().getdashboardData(jsonObject)
        activeGameDataCall = call

        // If no reply arrives within 10 seconds the call is cancelled and the load restarts.
        // Cancelling makes Retrofit report onFailure, which returns early on isCanceled, so the
        // timeout path and the failure path do not both retry.
        val timeout = Runnable {
            if (!call.isCanceled) {
                call.cancel()
                val next = retryCount + 1
                Log.d("HomeActivity", "retrofitgamedata: timeout after 10s, retrying (attempt $next)")
                myHideShowProgress(false)
                retrofitgamedata(next)
            }
        }
        retryRunnable = timeout
        retryHandler.postDelayed(timeout, 10000)


        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // Cancel timeout — we got a response
                retryRunnable?.let { retryHandler.removeCallbacks(it) }
                retryRunnable = null

                // The refresh layout is made visible on any reply, before checking whether it
                // succeeded.
                binding.content.homeswipeRefresh.visibility = View.VISIBLE
                if (response.isSuccessful) {
                    val jsonObject: JsonObject? = response.body()
                    // Gson's toString keeps the quotes around string values, hence the replace
                    // calls. A missing key turns into the text "null" through Kotlin's nullable
                    // toString, so the status check fails then.
                    if (jsonObject?.get("status").toString().replace("\"", "") == "true") {
                        val walletAmt = jsonObject?.get("wallet_amt").toString().replace("\"", "")
                        binding.content.tvAmount.setText("₹ $walletAmt")

                        // The support number from the reply replaces the cached one, is shown in
                        // two places and is saved to the session for the next launch.
                        val mobileNo = jsonObject?.get("mobile_no").toString()
                        whatsapp_mobilenumber = mobileNo.replace("\"", "")
                        session.setSession_Whatappnumber(whatsapp_mobilenumber)
                        binding.content.llWhatsapp.text = whatsapp_mobilenumber
                        binding.content.tvWp.text = whatsapp_mobilenumber

                        telegramNum = jsonObject?.get("telegram_no")?.asString.toString()
                        telegramGroupLink = jsonObject?.get("mobile_2")
                            ?.takeUnless { it.isJsonNull }
                            ?.asString
                            ?.trim()
                            ?: ""

                        val maintainence_msg = jsonObject?.get("app_maintainence_msg").toString()
                        maintainMessage = maintainence_msg.replace("\"", "")

                        val maintainence_msgStatus = jsonObject?.get("maintainence_msg_status").toString()
                        maintainStatus = maintainence_msgStatus.replace("\"", "")

                        val share_msg = jsonObject?.get("share_msg").toString()
                        Share_msg = share_msg.replace("\"", "")

                        val app_link = jsonObject?.get("app_link").toString()
                        appLink = app_link.replace("\"", "")

                        // These use asString, so a missing key yields the text "null".
                        // checkConditions later parses both version strings as integers.
                        appMinimumVersion = jsonObject?.get("user_minimum_version")?.asString.toString()
                        appCurrentVersion = jsonObject?.get("user_current_version")?.asString.toString()
                        withdrowStatus = jsonObject?.get("withdraw_status").toString()
                        transferAmountStatus =
                            jsonObject?.get("transfer_point_status").toString().replace("\"", "")

                        // Betting_status decides bottom bar visibility here and menu visibility in
                        // checkConditions, is saved as the "method" preference and is copied into
                        // every game row.
                        val betting_status = jsonObject?.get("betting_status").toString()
                        Betting_status = betting_status.replace("\"", "")

                        if (Betting_status.equals("1")) {
                            binding.content.bottomNavigation.visibility = View.VISIBLE;
                        } else {
                            binding.content.bottomNavigation.visibility = View.GONE;
                        }

                        AppPreference.savePreference(this@HomeActivity, "method", Betting_status)


                        val account_block_status = jsonObject?.get("account_block_status").toString()
                        accountBlockStatus = account_block_status.replace("\"", "")

                        updateMessage = jsonObject?.get("message")?.asString.toString()
                        updateLinkBtn = jsonObject?.get("link_btn_text")?.asString.toString()
                        updateActionBtn = jsonObject?.get("action_btn_text")?.asString.toString()

                        hometxt = jsonObject?.get("home_text")?.asString.toString()


                        // checkSecurityPin and checkLogoutStatus are taken only from the entry
                        // whose device_id equals this device's ANDROID_ID; if none matches they
                        // keep their earlier values.
                        val res = jsonObject?.getAsJsonArray("device_result")
                        deviceArrayList.clear()
                        for (i in 0 until (res?.size() ?: 0)) {
                            val deviceObject = res?.get(i) as JsonObject
                            val deviceId = deviceObject["device_id"].toString()
                            val device_id = deviceId.replace("\"", "")
                            val security_pin_status = deviceObject["security_pin_status"].toString()
                            val securitypin = security_pin_status.replace("\"", "")
                            val logout_status = deviceObject["logout_status"].toString()
                            val logoutstatus = logout_status.replace("\"", "")
                            if (device_id == checkDeviceId) {
                                checkSecurityPin = securitypin
                                checkLogoutStatus = logoutstatus
                            }
                            deviceArrayList.add(device_id)
                        }

                        // With no game rows, the load is retried after one second up to two more
                        // times, then a toast is shown. Returning here also skips checkConditions
                        // for this reply.
                        val result = jsonObject?.getAsJsonArray("result")
                        if (result == null || result.size() == 0) {
                            if (retryCount < 2) {
                                myHideShowProgress(false)
                                Handler().postDelayed({
                                    retrofitgamedata(retryCount + 1)
                                }, 1000)
                            } else {
                                myHideShowProgress(false)
                                Toast.makeText(applicationContext, "No game data available. Please try again later.", Toast.LENGTH_LONG).show()
                            }
                            return
                        }

                        val tempList = ArrayList<Gamedataholder>()
                        for (i in 0 until result.size()) {
                            val gameObject = result[i] as JsonObject
                            val opentime = gameObject["open_time"].toString()
                            val open_time = opentime.replace("\"", "")
                            val closetime = gameObject["close_time"].toString()
                            val close_time = closetime.replace("\"", "")
                            val gamename = gameObject["game_name"].toString()
                            val game_name = gamename.replace("\"", "")
                            val openresult = gameObject["open_result"].toString()
                            val open_result = openresult.replace("\"", "")
                            val closeresult = gameObject["close_result"].toString()
                            val close_result = closeresult.replace("\"", "")
                            // Missing halves are padded with X. Open "" and close "" give
                            // "XXX-XX-XXX"; open "123" with close "" gives "123X-XXX"; open ""
                            // with close "45" gives "XXX-X45"; when both are present they are
                            // joined as sent.
                            val rs = if (open_result == "" && close_result == "") {
                                "XXX" + "-" + "XX" + "-" + "XXX"
                            } else if (open_result == "" && close_result != "") {
                                "XXX" + "-" + "X" + close_result
                            } else if (open_result != "" && close_result == "") {
                                open_result + "X" + "-" + "XXX"
                            } else {
                                open_result + close_result
                            }

                            val message = gameObject["msg"].toString()
                            val msg = message.replace("\"", "")
                            val web_chart_url1 = gameObject["web_chart_url"].toString()
                            val web_chart_url = web_chart_url1.replace("\"", "")
                            val msg_status = gameObject["msg_status"].toString()
                            val msgstatus = msg_status.replace("\"", "")
                            val game_id1 = gameObject["game_id"].toString()
                            val game_id = game_id1.replace("\"", "")

                            // Each row also carries Betting_status, so rows keep the status of the
                            // reply that built them until the next refresh.
                            val holder = Gamedataholder(open_time, close_time, game_name,
                                rs,
                                msg,
                                web_chart_url,
                                msgstatus,
                                game_id,
                                Betting_status)
                            tempList.add(holder)
                        }


                        if (!tempList.isEmpty()) {
                            adapterArrayList.clear()
                            adapterArrayList.addAll(tempList)
                        }

                        // Both branches build a fresh adapter over adapterArrayList and replace
                        // the shimmer placeholder with the list.
                        if (Betting_status == "0") {
                            val adapter = HomeRecyclerAdapter(applicationContext, adapterArrayList)
                            binding.content.myhomerecyclerview.setHasFixedSize(true);
                            adapter.notifyDataSetChanged();
                            binding.content.myhomerecyclerview.adapter = adapter
                            binding.content.shimmerLayout.stopShimmer()
                            binding.content.shimmerLayout.visibility = View.GONE
                            binding.content.myhomerecyclerview.visibility = View.VISIBLE
                        } else {
                            val adapter = HomeRecyclerAdapter(applicationContext, adapterArrayList)
                            binding.content.myhomerecyclerview.setHasFixedSize(true);
                            adapter.notifyDataSetChanged();
                            binding.content.myhomerecyclerview.adapter = adapter
                            binding.content.shimmerLayout.stopShimmer()
                            binding.content.shimmerLayout.visibility = View.GONE
                            binding.content.myhomerecyclerview.visibility = View.VISIBLE
                        }
                        // checkConditions runs after the list is shown, so a logout or maintenance
                        // redirect happens over an already filled screen.
                        checkConditions()
                        myHideShowProgress(false)
                    } else {
                        myHideShowProgress(false)
                    }
                } else {
                    myHideShowProgress(false)
                }
            }

            // A cancelled call returns here with no retry or toast; in this code cancellation
            // comes only from the timeout or from a newer retrofitgamedata call.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                retryRunnable?.let { retryHandler.removeCallbacks(it) }
                retryRunnable = null
                if (call.isCanceled) return
                // Other failures retry after two seconds while retryCount is below 2, giving three
                // attempts in all before the toast.
                if (retryCount < 2) {
                    Log.d("HomeActivity", "retrofitgamedata: failure, retrying (attempt ${retryCount + 1})")
                    myHideShowProgress(false)
                    retryHandler.postDelayed({
                        retrofitgamedata(retryCount + 1)
                    }, 2000)
                } else {
                    Toast.makeText(applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
                    myHideShowProgress(false)
                }
            }
        })

    }


    /**
     * Back asks for confirmation first. Only "Yes" reaches the default back handling through
     * closeApplication().
     */
    override fun onBackPressed() {
        val builder = AlertDialog.Builder(this@HomeActivity)
        builder.setMessage("Are you sure want to close application?")
            .setCancelable(false)
            .setPositiveButton("Yes") { _: DialogInterface?, _: Int ->

                closeApplication()

            }
            .setNegativeButton("No", null)
        val alert = builder.create()
        alert.show()
    }

    /**
     * Public, so any caller gets the default back handling without the confirmation dialog.
     */
    fun closeApplication() {
        super.onBackPressed()
    }


    /**
     * All five web view listener callbacks are empty; the activity implements the interface but
     * reacts to none of its events.
     */
    override fun onPageStarted(url: String, favicon: Bitmap?) {

    }

    override fun onPageFinished(url: String) {

    }

    override fun onPageError(errorCode: Int, description: String, failingUrl: String) {

    }

    override fun onDownloadRequested(
        url: String, suggestedFilename: String, mimeType: String,
        contentLength: Long, contentDisposition: String, userAgent: String
    ) {

    }

    override fun onExternalPageRequest(url: String) {

    }

    /**
     * true shows the overlay and makes the whole window ignore touches; false reverses both. There
     * is no counter, so one false ends it for every overlapping request.
     */
    internal fun myHideShowProgress(check: Boolean) {
        if (check) {
            progressBar.visibility = View.VISIBLE
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            progressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }


    /**
     * Back and outside taps cannot dismiss this dialog; only its cancel button closes it, and that
     * button is removed when checkCondition is "Hide".
     */
    private fun showUpdateDialog(checkCondition: String): AlertDialog {
        val builder = AlertDialog.Builder(this@HomeActivity)
        val update_popup_layout =
            layoutInflater.inflate(R.layout.custom_dialog_app_update, null)
        builder.setView(update_popup_layout)
        val tv_msgtext = update_popup_layout.findViewById<TextView>(R.id.sucessmessage)
        val but_update_cancel = update_popup_layout.findViewById<Button>(R.id.cancelBut)
        val but_update_excute = update_popup_layout.findViewById<Button>(R.id.updateBut)

        // The cancel button shows action_btn_text and the update button shows link_btn_text, both
        // from the last dashboard reply.
        but_update_cancel.text = updateActionBtn
        tv_msgtext.text = updateMessage
        but_update_excute.text = updateLinkBtn

        if (checkCondition == "Hide") {
            but_update_cancel.visibility = View.GONE
        }

        val alertDialog = builder.create()
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.setCancelable(false)

        but_update_cancel.setOnClickListener {
            alertDialog.dismiss()
        }

        // The update button opens appLink but leaves the dialog up, so it is still showing when
        // the user comes back.
        but_update_excute.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, appLink.toUri()))
        }

        return alertDialog
    }

    /**
     * Consumes every item and closes the drawer; the drawer rows act through their own listeners
     * set in onCreate.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Builds the payment-number dialog for one type; the caller shows it. Type "1", "2" or "3"
     * picks both the prefill and upiCode; any other value leaves the input empty and upiCode
     * unchanged.
     */
    private fun showdialog(upi_type: String): AlertDialog {
        val builder = AlertDialog.Builder(this@HomeActivity)
        val update_popup_layout = layoutInflater.inflate(R.layout.custom_dialog_box, null)
        builder.setView(update_popup_layout)
        val paymentNumber = update_popup_layout.findViewById<EditText>(R.id.txt_input)
        val cancel_Btn = update_popup_layout.findViewById<Button>(R.id.btn_cancel)
        val ok_Btn = update_popup_layout.findViewById<Button>(R.id.btn_okay)
        val alertDialog = builder.create()
        if (upi_type == "1") {
            paymentNumber.setText(registernumberget_Paytm)
            upiCode = 63254
        }
        if (upi_type == "2") {
            paymentNumber.setText(registernumberget_Googlepay)
            upiCode = 25468
        }
        if (upi_type == "3") {
            paymentNumber.setText(registernumberget_phonepe)
            upiCode = 10235
        }

        // Outside taps do not close it, but back still can, since only setCanceledOnTouchOutside
        // is set.
        alertDialog.setCanceledOnTouchOutside(false)
        cancel_Btn.setOnClickListener { alertDialog.dismiss() }
        ok_Btn.setOnClickListener {
            phonenumerget = paymentNumber.text.toString()

            // Only emptiness and length are checked: a 9-character entry fails as invalid, while
            // 10 or more characters of any kind pass.
            if (phonenumerget.isEmpty()) {
                paymentNumber.setError("Can't be empty!")
            } else if (phonenumerget.length < 10) {
                paymentNumber.setError("Invalid number!")
            } else {
                // The OTP screen is started for a result with upiCode, so onActivityResult knows
                // which type to save; the number waits in phonenumerget meanwhile.
                val otppage =
                    Intent(this@HomeActivity, OtpVerifyActivity::class.java)
                otppage.putExtra("calling_activity", "UserWalletPaisa")
                startActivityForResult(otppage, upiCode)
                alertDialog.dismiss()
            }

        }
        return alertDialog
    }


    /**
     * Each of the three request codes handles the OTP result the same way: RESULT_OK with a Result
     * extra of "Success" saves phonenumerget under that code's type, while any other OK result or
     * a cancel shows a red snackbar at the top.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Pairs with the request code showdialog uses for type "1".
        if (requestCode == 63254) {
            if (resultCode == RESULT_OK) {
                // A missing intent or extra yields the text "null", which counts as failure.
                val value_get = data?.getStringExtra("Result").toString()
                if (value_get == "Success") {

                    retrofitAddnumber(phonenumerget, "1")
                } else {
                    // The snackbar is moved to the top by rewriting its layout gravity; the cast
                    // requires the snackbar view's params to be FrameLayout.LayoutParams.
                    val view = findViewById<View>(R.id.content)
                    val snackbar = Snackbar.make(view, "Something went wrong! \n Request is not processed", Snackbar.LENGTH_LONG)
                    val params = snackbar.view
                        .layoutParams as FrameLayout.LayoutParams
                    params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    snackbar.view.layoutParams = params
                    snackbar.setTextColor(Color.WHITE)
                    snackbar.setBackgroundTint(Color.RED)
                    snackbar.show()
                    Handler().postDelayed({
                    }, 200)
                }
            }
            if (resultCode == RESULT_CANCELED) {
                val view = findViewById<View>(R.id.content)
                val snackbar = Snackbar.make(view, "Something went wrong! \n Request is not processed", Snackbar.LENGTH_LONG)
                val params = snackbar.view.layoutParams as FrameLayout.LayoutParams
                params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                snackbar.view.layoutParams = params
                snackbar.setTextColor(Color.WHITE)
                snackbar.setBackgroundTint(Color.RED)
                snackbar.show()
                Handler().postDelayed({
                }, 200)
            }
        }

        // Pairs with the request code showdialog uses for type "3".
        if (requestCode == 10235) {
            if (resultCode == RESULT_OK) {
                val value_get = data?.getStringExtra("Result").toString()
                if (value_get == "Success") {
                    retrofitAddnumber(phonenumerget, "3")
                } else {
                    val view = findViewById<View>(R.id.content)
                    val snackbar = Snackbar.make(view, "Something went wrong! \n Request is not processed", Snackbar.LENGTH_LONG)
                    val params = snackbar.view
                        .layoutParams as FrameLayout.LayoutParams
                    params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    snackbar.view.layoutParams = params
                    snackbar.setTextColor(Color.WHITE)
                    snackbar.setBackgroundTint(Color.RED)
                    snackbar.show()
                    Handler().postDelayed({
                    }, 200)
                }
            }
            if (resultCode == RESULT_CANCELED) {
                val view = findViewById<View>(R.id.content)
                val snackbar = Snackbar.make(view, "Something went wrong! \n Request is not processed", Snackbar.LENGTH_LONG)
                val params = snackbar.view.layoutParams as FrameLayout.LayoutParams
                params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                snackbar.view.layoutParams = params
                snackbar.setTextColor(Color.WHITE)
                snackbar.setBackgroundTint(Color.RED)
                snackbar.show()
                Handler().postDelayed({
                }, 200)
            }
        }
        // Pairs with the request code showdialog uses for type "2".
        if (requestCode == 25468) {
            if (resultCode == RESULT_OK) {
                val value_get = data?.getStringExtra("Result").toString()
                if (value_get == "Success") {
                    retrofitAddnumber(phonenumerget, "2")
                } else {
                    val view = findViewById<View>(R.id.content)
                    val snackbar = Snackbar.make(view, "Something went wrong! \n Request is not processed", Snackbar.LENGTH_LONG)
                    val params = snackbar.view
                        .layoutParams as FrameLayout.LayoutParams
                    params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    snackbar.view.layoutParams = params
                    snackbar.setTextColor(Color.WHITE)
                    snackbar.setBackgroundTint(Color.RED)
                    snackbar.show()
                    Handler().postDelayed({
                    }, 200)
                }
            }
            if (resultCode == RESULT_CANCELED) {
                val view = findViewById<View>(R.id.content)
                val snackbar = Snackbar.make(view, "Something went wrong! \n Request is not processed", Snackbar.LENGTH_LONG)
                val params = snackbar.view.layoutParams as FrameLayout.LayoutParams
                params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                snackbar.view.layoutParams = params
                snackbar.setTextColor(Color.WHITE)
                snackbar.setBackgroundTint(Color.RED)
                snackbar.show()
                Handler().postDelayed({
                }, 200)
            }
        }


    }


    /**
     * The parameter phonenumerget shadows the field of the same name, so the body uses the value
     * passed in from onActivityResult.
     */
    private fun retrofitAddnumber(phonenumerget: String, upi_type: String) {
        myHideShowProgress(true)

        val jsonObject = JsonObject()
        jsonObject.addProperty("app_key", AppKeyHolderClass().appKey)
        jsonObject.addProperty("env_type", "Prod")
        jsonObject.addProperty("unique_token", session.session_userid)
        jsonObject.addProperty("upi_type", upi_type)
        // All three number keys are always sent; only the one matching upi_type carries the
        // number, the others are empty. Any type other than "1" or "2" is treated as the third.
        if (upi_type == "1") {
            jsonObject.addProperty("paytm_no", phonenumerget)
            jsonObject.addProperty("google_pay_no", "")
            jsonObject.addProperty("phon_pay_no", "")
        } else if (upi_type == "2") {
            jsonObject.addProperty("paytm_no", "")
            jsonObject.addProperty("google_pay_no", phonenumerget)
            jsonObject.addProperty("phon_pay_no", "")
        } else {
            jsonObject.addProperty("paytm_no", "")
            jsonObject.addProperty("google_pay_no", "")
            jsonObject.addProperty("phon_pay_no", phonenumerget)
        }
        // The shimmer replaces the game list while the save runs and is removed on any reply,
        // successful or not.
        binding.content.shimmerLayout.visibility = View.VISIBLE
        binding.content.shimmerLayout.startShimmer()
        binding.content.myhomerecyclerview.visibility = View.GONE

        val jsonObjectCall = RetrofitClient.getService().AddusernumberAPI(jsonObject)
        jsonObjectCall.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                binding.content.shimmerLayout.stopShimmer()
                binding.content.shimmerLayout.visibility = View.GONE
                binding.content.myhomerecyclerview.visibility = View.VISIBLE
                if (response.isSuccessful) {
                    val responseObject: JsonObject? = response.body()
                    val getstatus = responseObject?.get("status").toString().replace("\"", "")
                    val getmsg = responseObject?.get("msg").toString().replace("\"", "")
                    // Only a status of "true" updates the cached number, so the next dialog of
                    // that type prefills it; the server's msg is shown either way.
                    if (getstatus == "true") {
                        when (upi_type) {
                            "1" -> registernumberget_Paytm = phonenumerget
                            "2" -> registernumberget_Googlepay = phonenumerget
                            else -> registernumberget_phonepe = phonenumerget
                        }
                    }
                    Toast.makeText(applicationContext, getmsg, Toast.LENGTH_LONG).show()
                }
                myHideShowProgress(false)
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Toast.makeText(applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
                myHideShowProgress(false)
            }
        })
    }


    /**
     * Fetches the saved payment numbers. With status "true" it reads the first entry of
     * payment_details and replaces all three cached numbers at once.
     */
    private fun retrofitCheckNumber() {
        myHideShowProgress(true)

        val jsonObject = JsonObject()
        jsonObject.addProperty("app_key", AppKeyHolderClass().appKey)
        jsonObject.addProperty("env_type", "Prod")
        jsonObject.addProperty("unique_token", session.session_userid)

        val jsonObjectCall = RetrofitClient.getService().CheckuserUpinumberAPI(jsonObject)
        jsonObjectCall.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful) {
                    val jsonObject: JsonObject? = response.body()
                    if (jsonObject?.get("status").toString().replace("\"", "") == "true") {

                        val res = jsonObject?.getAsJsonArray("payment_details")
                        val paymentDetails = res?.get(0) as JsonObject

                        val paytm_number = paymentDetails["paytm_number"].toString()
                        val payTmNumber = paytm_number.replace("\"", "")

                        val google_pay_number = paymentDetails["google_pay_number"].toString()
                        val googlePayNumber = google_pay_number.replace("\"", "")

                        val phone_pay_number = paymentDetails["phone_pay_number"].toString()
                        val phonePayNumber = phone_pay_number.replace("\"", "")


                        registernumberget_Paytm = payTmNumber
                        registernumberget_Googlepay = googlePayNumber
                        registernumberget_phonepe = phonePayNumber
                        myHideShowProgress(false)

                    } else {
                        myHideShowProgress(false)
                    }
                } else {
                    myHideShowProgress(false)
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Toast.makeText(applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
                myHideShowProgress(false)
            }
        })
    }


    /**
     * Refreshes the transfer and withdrawal limits. Only a status of "true" replaces the four
     * limit fields; any other reply keeps their earlier values.
     */
    private fun retrofitRefreshAmt() {
        myHideShowProgress(true)

        val jsonObject = JsonObject()
        jsonObject.addProperty("app_key", AppKeyHolderClass().appKey)
        jsonObject.addProperty("env_type", "Prod")
        jsonObject.addProperty("unique_token", session.session_userid)

        val jsonObjectCall = RetrofitClient.getService().refreshAmtApi(jsonObject)
        jsonObjectCall.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful) {
                    val jsonObject: JsonObject? = response.body()
                    val getstatus = jsonObject?.get("status").toString().replace("\"", "")
                    val getmsg = jsonObject?.get("msg").toString().replace("\"", "")

                    if (getstatus == "true") {
                        val getAmt = jsonObject?.get("wallet_amt").toString().replace("\"", "")
                        val getmintransfer =
                            jsonObject?.get("min_transfer").toString().replace("\"", "")
                        val getmaxtransfer =
                            jsonObject?.get("max_transfer").toString().replace("\"", "")
                        val getminwithdraw =
                            jsonObject?.get("min_withdrawal").toString().replace("\"", "")
                        val getmaxwithdraw =
                            jsonObject?.get("max_withdrawal").toString().replace("\"", "")

                        // Min_Withdraw and maxWithdraw are lateinit and first assigned here;
                        // minTransfer and Max_Transfer stay empty until then. The withdraw and
                        // transfer handlers pass minTransfer and Max_Transfer on to the next screen.
                        minTransfer = getmintransfer
                        Max_Transfer = getmaxtransfer
                        Min_Withdraw = getminwithdraw
                        maxWithdraw = getmaxwithdraw

                        myHideShowProgress(false)

                    } else {
                        myHideShowProgress(false)
                    }
                } else {
                    myHideShowProgress(false)
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Toast.makeText(applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
                myHideShowProgress(false)
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the register call in onResume, so no forced-update dialog is shown while the
        // screen is in the background.
        UpdateManager.unregister(this)
    }

    /**
     * Forwards title, message and url unchanged to UpdateDialog on this activity.
     */
    override fun onForceUpdate(title: String, message: String, url: String) {
        UpdateDialog.show(this, title, message, url)
    }


    /**
     * Fetches the Firebase Messaging token, sends a non-empty one to the server and subscribes to
     * the all_users topic. onCreate and the permission grant both call this, so the token can be
     * sent twice.
     */
    private fun getToken() {
        // The try covers only starting the request; outcomes inside the listeners are handled by
        // checking each task's result.
        try {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.w("ContentValues", "Fetching FCM registration token failed", task.exception)
                    return@addOnCompleteListener
                }

                // Get new FCM registration token
                val deviceToken = task.result

                if (deviceToken != null && deviceToken.isNotEmpty()) {
                    senddevicetoken(deviceToken)
                }

                // Subscribe to "all_users" topic
                FirebaseMessaging.getInstance().subscribeToTopic("all_users")
                    .addOnCompleteListener { subscribeTask ->
                        if (subscribeTask.isSuccessful) {
                            Log.d("FCM", "Subscribed to all_users")
                        } else {
                            Log.e("FCM", "Topic subscription failed", subscribeTask.exception)
                        }
                    }
            }
        } catch (e: Exception) {
            Log.e("HomeActivity", "getToken exception: ${e.message}", e)
        }
    }



    /**
     * Sends the FCM token with the user id. The reply does not change this screen; only a network
     * failure shows a toast.
     */
    private fun senddevicetoken(devicetoken: String) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("app_key", AppKeyHolderClass().appKey)
        jsonObject.addProperty("env_type", "Prod")
        jsonObject.addProperty("unique_token", session.session_userid)
        jsonObject.addProperty("fcm_token", devicetoken)

        val jsonObjectCall = RetrofitClient.getService().updatefcm(jsonObject)
        jsonObjectCall.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful) {
                    val jsonObject: JsonObject? = response.body()
                    jsonObject?.get("msg").toString().replace("\"", "")
                    jsonObject?.get("status").toString().replace("\"", "")

                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Toast.makeText(applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
                myHideShowProgress(false)
            }
        })
    }


    /**
     * Sends the switch state as notification_status "1" or "0"; as with senddevicetoken, only a
     * network failure is reported to the user.
     */
    private fun sendNotificationcontrol(notifications: String) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("app_key", AppKeyHolderClass().appKey)
        jsonObject.addProperty("env_type", "Prod")
        jsonObject.addProperty("unique_token", session.session_userid)
        jsonObject.addProperty("notification_status", notifications)

        val jsonObjectCall = RetrofitClient.getService().notificationsetting(jsonObject)
        jsonObjectCall.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful) {
                    val jsonObject: JsonObject? = response.body()
                    jsonObject?.get("msg").toString().replace("\"", "")
                    jsonObject?.get("status").toString().replace("\"", "")

                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Toast.makeText(applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
                myHideShowProgress(false)
            }
        })

    }

    /**
     * Declared below the methods, but property initializers run in declaration order during
     * construction, so it is already "" when onCreate runs.
     */
    var Betting_status: String = ""

    /**
     * Loads the second game list from the starlinegamedata endpoint. The shared list is cleared
     * when the request starts, so each successful reply rebuilds it from scratch.
     */
    private fun GaliDesawargamedata() {
        galidesawarArrayList.clear()
        val jsonObject = JsonObject()
        jsonObject.addProperty("app_key", AppKeyHolderClass().appKey)
        // This body carries no unique_token, unlike the other requests in this activity.
        jsonObject.addProperty("env_type", "Prod")

        val jsonObjectCall = RetrofitClient.getService().starlinegamedata(jsonObject)
        jsonObjectCall.enqueue(object : Callback<JsonObject> {

            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful) {
                    Log.d("Desawar", "onResponse: ${response.body().toString()}")
                    val webchart =
                        response.body()?.get("web_galidessar_chart_url").toString().replace("\"", "")
                    // A missing chart key leaves the text "null" here, through Kotlin's nullable
                    // toString.
                    galidesawarChartUrl = webchart
                    val responseArray = response.body()?.getAsJsonArray("result")
                    for (i in 0 until (responseArray?.size() ?: 0)) {
                        val jsonObject: JsonObject = responseArray?.get(i) as JsonObject

                        val gameId = jsonObject["game_id"].toString().replace("\"", "")
                        val gameName = jsonObject["game_name"].toString().replace("\"", "")
                        val msg = jsonObject["msg"].toString().replace("\"", "")
                        val msgStatus = jsonObject["msg_status"].toString().replace("\"", "")
                        val openResult = jsonObject["open_result"].toString().replace("\"", "")
                        val closeResult = jsonObject["close_result"].toString().replace("\"", "")
                        val openTime = jsonObject["open_time"].toString().replace("\"", "")

                        galidesawarArrayList.add(
                            StarlineGamedataholder(
                                gameId, gameName, msg, msgStatus, openResult,
                                closeResult, openTime
                            )
                        )
                    }
                    // A new adapter is attached on each successful reply.
                    val adapter = StarlineGameAdapter(applicationContext, galidesawarArrayList)
                    binding.content.galidesawarRecyclerview.setHasFixedSize(true);
                    adapter.notifyDataSetChanged();
                    binding.content.galidesawarRecyclerview.adapter = adapter
                    myHideShowProgress(false)

                } else {
                    // Non-success replies are only logged, with no toast and no change to the
                    // progress overlay.
                    val errorBody = response.errorBody()?.string()
                    // Log the HTTP status code
                    Log.e("Response", "Response not successful. HTTP Status Code: ${response.code()}")
                    if (errorBody != null) {
                        Log.e("Response", "Error message: $errorBody")

                    } else {
                        Log.e("Response", "Error message is empty")
                    }
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Toast.makeText(applicationContext, "Unable to Connect to Server", Toast.LENGTH_LONG).show()
                Log.e("Response", "Request failed", t)
                myHideShowProgress(false)
            }
        })
    }

    var galidesawarChartUrl: String = ""

    var galidesawarArrayList =
        ArrayList<StarlineGamedataholder>()

    /**
     * Bound to the main looper, so the timeout and retry callbacks run on the UI thread;
     * retrofitgamedata posts and removes its timeout here.
     */
    private val retryHandler = Handler(Looper.getMainLooper())

    /**
     * Registered as a property so it exists before the activity starts, as
     * registerForActivityResult requires; a grant calls getToken again.
     */
    private val requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            getToken()
        }
    }
    private val notificationChannelId = "notification"

    /**
     * Asks the server to open a chat ticket and starts SupportChatActivity with its details. It
     * needs status true and positive ticket_id and current_user_id; otherwise a toast shows the
     * server's message or a fixed text.
     */
    private fun openLiveChat() {
        val ctx = this
        val session = MySession(ctx)
        val frontRequest = JsonObject().apply {
            addProperty("app_key", AppKeyHolderClass().appKey)
            addProperty("env_type", "Prod")
            addProperty("unique_token", session.session_userid)
        }
        Toast.makeText(ctx, "Opening live chat...", Toast.LENGTH_SHORT).show()
        RetrofitClient.getService().openLiveChat(frontRequest).enqueue(object : Callback<JsonObject> {

            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                val obj = response.body()
                if (!response.isSuccessful || obj == null || obj.get("status")?.asBoolean != true) {
                    Toast.makeText(ctx, obj?.get("message")?.asString ?: "Could not open live chat", Toast.LENGTH_LONG).show()
                    return
                }
                // Missing ids default to 0, which the next check rejects.
                val ticketId = obj.get("ticket_id")?.asInt ?: 0
                val currentUserId = obj.get("current_user_id")?.asInt ?: 0
                if (ticketId <= 0 || currentUserId <= 0) {
                    Toast.makeText(ctx, "Invalid chat details received", Toast.LENGTH_LONG).show()
                    return
                }
                startActivity(Intent(ctx, SupportChatActivity::class.java).apply {
                    putExtra("ticket_id", ticketId)
                    putExtra("current_user_id", currentUserId)
                    // Subject and status fall back to fixed texts when the reply omits them.
                    putExtra("ticket_subject", obj.get("ticket_subject")?.asString ?: "Live Chat Support")
                    putExtra("ticket_status", obj.get("ticket_status")?.asString ?: "open")
                })
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Toast.makeText(ctx, "Connection error: ${t.localizedMessage ?: "Please try again"}", Toast.LENGTH_LONG).show()
            }
        })
    }
}
