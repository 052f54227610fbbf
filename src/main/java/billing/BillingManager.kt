package billing

/** The app's Play Billing holder: its client, stored purchases and purchase callback. */
typealias BillingManager = app.payment.google.GooglePayUtil
