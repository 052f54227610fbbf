package mediator

import com.google.android.material.tabs.TabLayoutMediator

/** Links a TabLayout to a ViewPager2: Material's TabLayoutMediator (attach() builds the tabs). */
typealias TabPagerMediator = TabLayoutMediator
