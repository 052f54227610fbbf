/*
 * Holds one in-memory registry of LutFilter objects keyed by id, plus the ordered category list
 * that screens observe through LiveData. Start-up registers the built-in filters, adds one filter
 * per file in the Imported directory, stamps sort times and restores every filter from storage. It
 * then reads the saved category order from MMKV and posts the category list through
 * launchFilterSync on the main dispatcher. Category edits change categoryIds, repost the whole
 * list and write the order back with saveCategoryIds, while refreshCategory reposts a single
 * category's LiveData. Text files of three-number rows are parsed into flat float arrays and
 * cached per path.
 */
package app.filter2

import androidx.lifecycle.MutableLiveData

import com.bumptech.glide.c_2
import com.tencent.mmkv.MMKV
import com.valmevik.camera.R
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.file.FileUtils
import app.viewutil.ViewUtils as ResourceUtils
import java.io.File

object FilterStorageManager
{
    // Registry of every filter, keyed by LutFilter.id. mutableMapOf gives a LinkedHashMap, so
    // iteration follows first insertion: built-ins in registration order, then imported files.
    // Assigning an existing key replaces the value but keeps its place. getFiltersByCategory and
    // getFavouriteFilters inherit this order.
    val filters = mutableMapOf<String, LutFilter>()

    //风格滤镜顺序
    private val styleFilterNames = setOf(
        "Nature",//自然
        "Young",//年轻态
        "Japanese_Fresh",//日系小清新
        "Warm",//温暖
        "After_Rain",//雨后清新
        "Sunrise",//晨曦
        "OilPainting",//油画
        "Sakura",//樱花
        "Scenery",//美景无重样
        "Sunset",//日落
        "Forbearance",//忍无可忍
        "Skyline",//天际线
        "Gilded_Age",//镀金时代
        "Breakfast_at_Tiffany",//蒂芙尼的早餐
        "Lovely",//灵秀
        "Romantic",//浪漫
        "Sweet",//甜蜜
        "Summer",//夏日
        "Morandi",//莫兰迪
        "Kodak_Film",//柯达胶片
        "Vintage",//复古
        "B&W",//黑白
        "Monochrome",//经典黑白
        "Log")
    //胶片
    private val filmFilterNames = setOf(
        "fuji_velva_100f",//富士 VELVA 100F
        "film_3513",//3513二代
        "film_nostalgic_negative",//乐凯 怀旧负片
        "film_fuji_classic_chrome",//富士 Classic Chrome
        "fuji_provia_100f",//富士 PROVIA 100F
        "film_fuji_pro_400h",//富士 PRO 400H
        "kodak_ektar_100",//柯达 Ektar 100
        "kodak_gold_200",//柯达 Gold 200
        "kodak_portra_400",//柯达 Portra 400
        "film_classic_negative",//柯达 Classic Negative
        "film_ilford_hp5",//伊尔福 HP5 PLUS
        "film_kodak_trix_400"//柯达 TRI-X 400
    )
    //大师级
    private val masterFilterNames = setOf(
        "master_GR",
        "master_GR_HI",
        "master_chrome64",
        "master_m10",
        "master_genesis"
    )
    //电影
    private val movieFilterNames = setOf(
        "hollywood",
        "blossoms",
        "oppenheimer",
        "Moonrise",
        "TENET",
        "DUNE",
        "Amelie",
        "Roma"
    )

    // Ids added by addFilterFromPath, one per imported file name. As a hash set it holds each id
    // once and has no defined iteration order, so getSortedFilters lists imported filters in
    // whatever order the set yields.
    val importedFilterIds = hashSetOf<String>()


    // The outer LiveData holds the whole ordered category list, with one inner MutableLiveData per
    // category. launchFilterSync replaces the outer list; refreshCategory posts into one inner
    // LiveData and leaves the list alone. addImportedCategory, getCategoryById, refreshCategory
    // and saveCategories all read this value, so they find nothing until the first post is
    // delivered.
    val categoryLiveData = MutableLiveData<MutableList<MutableLiveData<LutFilterCategory>>>()

    //写死的id顺序，给排序直接用
    val categoryIds = mutableListOf<Int>()

    // Floor for new user category ids. 0x100 is 256, above every built-in id (0 to 11), so the
    // first user category gets 257 when no stored id is larger. After that categoryIds holds 257,
    // and the next one gets 258.
    var nextId = 0x100

    // The order matters. registerBuiltinFilters clears the map, so it has to run before imported
    // files are added. Sort times are stamped after both. launchFilterSync runs last, so the first
    // posted list already follows the final categoryIds.
    init
    {
        // Calls clear() first, so nothing may be added to filters before this step.
        registerBuiltinFilters()
        // Imported files are added after the clear, so they survive in the map alongside the
        // built-ins.
        loadImportedFilters()
        // Touches only the seven built-in ids it lists, each of which is registered by now.
        assignSortOrder()
        // Besides passing each filter's details to c_2.a_4.C, this restores every registered
        // filter from storage. Imported filters are restored a second time here. Removing the call
        // would also drop that restore.
        logAllFilters()

        // Runs on an IO thread alongside the rest of init. Inside launch, this is the coroutine's
        // CoroutineScope, not FilterStorageManager, and that scope is what FilterThumbUpdater
        // receives.
        GlobalScope.launch(Dispatchers.IO, CoroutineStart.DEFAULT) {
            FilterThumbUpdater(this).update()
        }

        // Default category order, 11 entries. The saved order replaces it below only when it has
        // at least this many ids. There is no id 4 here, and fromId has no built-in name for 4
        // either.
        categoryIds.add(11)//收藏
        categoryIds.add(0)//导入
        categoryIds.add(8)//胶片

        categoryIds.add(9)//大师级

        categoryIds.add(10)//电影级

        categoryIds.add(1)//人像
        categoryIds.add(2)//风景
        categoryIds.add(3)//城市
        categoryIds.add(5)//美食
        categoryIds.add(6)//室内
        categoryIds.add(7)//黑白

        // Same store name and key that saveCategoryIds writes, so the text read here is in the
        // format that method produces.
        val stc = MMKV.mmkvWithID("FilterStorageManager")
        val dataIds = stc.decodeString("key_lut_category_ids","")
        if(!dataIds.isNullOrEmpty())
        {
            val intArr = mutableListOf<Int>()
            try
            {
                // The saved text is each id prefixed with "id". For example, "id11id0id8" splits
                // into ["", "11", "0", "8"]; the leading empty piece is skipped below, leaving
                // [11, 0, 8].
                val arr = dataIds.split("id")
                arr.forEach {
                    item ->
                    if(item.isNotEmpty())
                    {
                        // parseInt throws on a piece that is not a decimal int. The catch then
                        // ends the loop, so intArr keeps only the ids read before that piece.
                        val data = Integer.parseInt(item)
                        intArr.add(data)
                    }
                }
            }
            catch (e:Exception)
            {
                e.toString()
            }

            // savedCount is how many ids parsed; defaultCount is the 11 defaults added above.
            val savedCount = intArr.size
            val defaultCount = categoryIds.size
            val ccc = "滤镜分类id列表，" +
                    "本地保存的个数：$savedCount，" +
                    "默认个数：$defaultCount "
            c_2.a_4.C(3, "FilterStorageManager - $ccc")
            // A saved list replaces the defaults only when it is no shorter. With the 11 defaults
            // plus one user category, the saved list has 12 ids and wins. A list cut short by a
            // parse failure, say 5 ids, is dropped and the defaults stay. Equal counts also win,
            // so a saved reordering of the built-ins takes effect.
            if(savedCount >= defaultCount)
            {
                // Saved ids are used as they are. An id with no built-in name and no
                // FILTER_CATEGORY entry is later dropped by categoryDataList but stays in
                // categoryIds.
                categoryIds.clear()
                categoryIds.addAll(intArr)
            }

        }
        else
        {
            c_2.b()
            c_2.a_4.C(3, "FilterStorageManager - 未找到本地保存的滤镜分类id列表")
        }


        launchFilterSync()
    }

    // Builds the list on the main dispatcher and posts it. Each call replaces the whole outer list
    // with fresh inner LiveData objects. After the next sync, anyone still observing an old inner
    // LiveData gets no further posts from refreshCategory, which looks up the new list.
    fun launchFilterSync() {
        GlobalScope.launch(Dispatchers.Main) {
            // categoryDataList calls fromId for each id; fromId reads FILTER_CATEGORY and the
            // filters map, so that work runs on the main thread.
            val rst = categoryDataList()
            // The list is built on the main thread, where categoryIds and filters are changed.
            // categoryLiveData.value keeps its old value, null on first start, until the main
            // thread delivers the post, and calls made in between see that old value.
            categoryLiveData.postValue(rst)
        }
    }

    /** One LiveData per id of categoryIds that names a category, in order: what categoryLiveData carries. */
    fun categoryDataList(): MutableList<MutableLiveData<LutFilterCategory>> =
        categoryIds.mapNotNullTo(mutableListOf()) { id -> LutFilterCategory.fromId(id)?.let { MutableLiveData(it) } }

    //缓存：避免重复扫描文件
    val cubeDataCache = mutableMapOf<String, FloatArray>() // filePath -> data

    // Resets filters to the built-in set. clear() drops imported filters too, so
    // loadImportedFilters must run again after any later call. Each filter is stored under its own
    // id, so reusing an id would replace the earlier entry. The positional arguments are id,
    // fileName, name, category, visibleDefault and thumbResId, as the named entries further down
    // show. A few entries pass one more drawable after the thumbnail.
    fun registerBuiltinFilters()
    {
        filters.clear()

        // ===== 内置 Nature =====
        val not_empty1 = LutFilter(
            "Nature",
            "lut16.filter",
            ResourceUtils.getString(R.string.lut_name_16),
            1, // 人像
            false,
            R.drawable.lut_preview_younggirl,

        )
        // Nature sets no desc and none of the effect values. assignSortOrder later gives it the
        // highest of its seven sort times, 7.
        filters[not_empty1.id] = not_empty1

        // ===== 内置 Young =====
        val young = LutFilter(
            "Young",
            "lut17.filter",
            ResourceUtils.getString(R.string.lut_name_17),
            1, // 人像
            false,
            R.drawable.young_cn,
            R.drawable.young_en)
        // Young passes a second drawable; it goes to the parameter after thumbResId.
        filters[young.id] = young

        // ===== 内置 Mint =====
        val normal = LutFilter(
            "Japanese_Fresh",
            "lut6.filter",
            ResourceUtils.getString(R.string.lut_name_6),
            1, // 人像
            false,
            R.drawable.mint_cn,
            R.drawable.mint_en).apply {

            // Built-in descs follow one of two shapes. Most pass one string resource after
            // descText, then two empty strings. A few, like Scenery and Romantic below, pass three
            // string resources instead. The list at the end carries the drawables for the
            // description.
            desc = LutFilterDesc(
                descText = "",
                ResourceUtils.getString(R.string.valmevik_official),

                "",
                "",
                arrayListOf(
                    R.drawable.mint1,
                    R.drawable.mint2,
                    R.drawable.mint3,
                    R.drawable.mint4,
                    R.drawable.mint5
                )
            )
        }
        filters[normal.id] = normal


        // Named arguments stop at category here. The true that follows is visibleDefault, and the
        // drawable is thumbResId.
        val summer = LutFilter(
            id = "Summer",
            fileName = "lut46.filter",
            name = ResourceUtils.getString(R.string.filter_summer),
            category = 6, // 室内
            true,
            R.drawable.lut_cover_summer
        ).apply {
            desc = LutFilterDesc(ResourceUtils.getString(R.string.filter_summer_desc),
                ResourceUtils.getString(R.string.valmevik_official),"","",
                arrayListOf(
                    R.drawable.summer_1,
                    R.drawable.summer_2,
                    R.drawable.summer_3,
                    R.drawable.summer_4,
                   R.drawable.summer_5
                )
            )
            // Only some entries set strength; the others keep whatever LutFilter starts with.
            strength = 1.0f
        }
        filters[summer.id] = summer


        val oilPainting = LutFilter(
            id = "OilPainting",
            fileName = "lut42.filter",
            name = ResourceUtils.getString(R.string.lut_name_oil_painting),
            category = 3, // 城市
            true,
            R.drawable.oil_painting
        ).apply {
            desc = LutFilterDesc(
                ResourceUtils.getString(R.string.filter_desc_65_oil_painting),
                ResourceUtils.getString(R.string.valmevik_official),"","",
                arrayListOf(
                    R.drawable.oil_painting_1,
                    R.drawable.oil_painting_2,
                    R.drawable.oil_painting_3,
                    R.drawable.oil_painting_4,
                    R.drawable.oil_painting_5,
                    R.drawable.oil_painting_6,
                    R.drawable.oil_painting_7
                )
            )
            strength = 1.0f
        }
        filters[oilPainting.id] = oilPainting

        val warm = LutFilter(
            "Warm",
            "lut41.filter",
            ResourceUtils.getString(R.string.lut_name_warm),
            1, // 人像
            true,
            R.drawable.warm_cn,
            R.drawable.wam_en
        ).apply {
            desc = LutFilterDesc(
                ResourceUtils.getString(R.string.filter_desc_64_warm),
                ResourceUtils.getString(R.string.valmevik_official),"","",
                arrayListOf(
                    R.drawable.warm_1,
                    R.drawable.warm_2,
                    R.drawable.warm_3,
                    R.drawable.warm_4,
                    R.drawable.warm_5
                )
            )
            strength = 1.0f
            // grainStrength is 0.2f here. Other entries in this file use 0.0f, 0.25f, 0.3f or
            // 0.5f, so every grain value set here lies between 0 and 0.5.
            grainStrength = 0.2f
        }
        filters[warm.id] = warm


        // ===== 内置 After_Rain =====
        val afterRain = LutFilter(
            "After_Rain",
            "lut3.filter",
            ResourceUtils.getString(R.string.lut_name_3),
            2, // 风景
            false,
            R.drawable.after_rain)
        filters[afterRain.id] = afterRain


        // ===== 内置 Sunrise =====
        val sunrise = LutFilter(
            "Sunrise",
            "lut4.filter",
            ResourceUtils.getString(R.string.lut_name_4),
            2, // 风景
            false,
            R.drawable.lut_preview_mountain)
        filters[sunrise.id] = sunrise


        // ====== 内置 Scenery 滤镜 ======
        val scenery = LutFilter(
            id = "Scenery",
            fileName = "lut22.filter",
            name = ResourceUtils.getString(R.string.lut_name_22),
            category = 2, // 风景
            true,
            R.drawable.landscape
        ).apply {
            // This desc uses the three-resource shape after descText rather than one resource and
            // two empty strings.
            desc = LutFilterDesc(
                descText = ResourceUtils.getString(R.string.lut_scenery_desc),
                ResourceUtils.getString(R.string.name_24_hang),
                ResourceUtils.getString(R.string.desc_24_hang),
                ResourceUtils.getString(R.string.valmevik_certified_photographer),
                arrayListOf(
                    R.drawable.landscape_1,
                    R.drawable.landscape_2,
                    R.drawable.landscape_3,
                    R.drawable.landscape_4,
                    R.drawable.landscape_5,
                    R.drawable.landscape_6
                )
            )
        }
        filters[scenery.id] = scenery
        // ====== Scenery 结束 ======


        val sunset = LutFilter(
            id = "Sunset",
            fileName = "lut10.filter",
            name = ResourceUtils.getString(R.string.lut_name_10),
            category = 2, // 风景
            true,
            R.drawable.sunset
        ).apply {
            desc = LutFilterDesc(
                descText = ResourceUtils.getString(R.string.lut_sunset_desc),
                ResourceUtils.getString(R.string.valmevik_official),"","",
                arrayListOf(
                    R.drawable.sunset_1,
                    R.drawable.sunset_2,
                    R.drawable.sunset_3
                )
            )
        }
        filters[sunset.id] = sunset

        // ===== 内置 Sakura（樱花）=====
        val sakura = LutFilter(
            id = "Sakura",
            fileName = "lut44.filter",
            name = ResourceUtils.getString(R.string.lut_name_sakura),
            category = 2, // 风景
            true,
            R.drawable.lut_preview_sakura).apply {desc = LutFilterDesc(
            descText = ResourceUtils.getString(R.string.lut_sakura_desc),
            ResourceUtils.getString(R.string.valmevik_official),"","",
            arrayListOf(
                R.drawable.sakura_1,
                R.drawable.sakura_2,
                R.drawable.sakura_3,
                R.drawable.sakura_4,
                R.drawable.sakura_5,
                R.drawable.sakura_6
            ))
        }
        filters[sakura.id] = sakura


        //忍无可忍
        val forbearance = LutFilter(
            id = "Forbearance",
            fileName = "lut48.filter",
            name = ResourceUtils.getString(R.string.filter_forbearance),
            category = 10, // 电影
            true,
            R.drawable.forbearance).apply {desc = LutFilterDesc(
            descText = ResourceUtils.getString(R.string.filter_forbearance_desc),
            ResourceUtils.getString(R.string.valmevik_official),"","",
            arrayListOf(
                R.drawable.forbearance_1,
                R.drawable.forbearance_2,
                R.drawable.forbearance_3,
                R.drawable.forbearance_4,
                R.drawable.forbearance_5,
                R.drawable.forbearance_6,
                R.drawable.forbearance_7
            ))
        }
        // Forbearance is in category 10, like the entries registered near the end, though its id
        // sits in styleFilterNames. getSortedFilters adds style ids after the category 10 ids of
        // movieFilterNames, and its stable category sort keeps Forbearance after them.
        filters[forbearance.id] = forbearance




        // ===== 内置 Skyline =====
        val skyline = LutFilter(
            id = "Skyline",
            fileName = "lut13.filter",
            name = ResourceUtils.getString(R.string.lut_name_13),
            category = 3, // 城市
            true,
            R.drawable.lut_preview_city
        ).apply {
            desc = LutFilterDesc(
                descText = ResourceUtils.getString(R.string.lut_skyline_desc),
                ResourceUtils.getString(R.string.valmevik_official),"","",
                arrayListOf(
                    R.drawable.skyline1,
                    R.drawable.skyline2,
                    R.drawable.skyline3,
                    R.drawable.skyline4,
                    R.drawable.skyline5
                )
            )
        }
        filters[skyline.id] = skyline


        // ===== 内置 Gilded_Age（镀金时代）=====
        val giltAge = LutFilter(
            id = "Gilded_Age",
            fileName = "lut9.filter",
            name = ResourceUtils.getString(R.string.lut_name_9),
            category = 3, // 城市
            true,
            R.drawable.gilt_age
        ).apply {
            desc = LutFilterDesc(
                descText = ResourceUtils.getString(R.string.lut_gilded_age_desc),
                ResourceUtils.getString(R.string.valmevik_official),"","",
                arrayListOf(
                    R.drawable.gilt_age1,
                    R.drawable.gilt_age2,
                    R.drawable.gilt_age3,
                    R.drawable.gilt_age4
                )
            )
        }
        filters[giltAge.id] = giltAge


        // ===== 内置 Breakfast_at_Tiffany（蒂芙尼的早餐）=====
        val tiffany = LutFilter(
            id = "Breakfast_at_Tiffany",
            fileName = "lut12.filter",
            name = ResourceUtils.getString(R.string.lut_name_12),
            category = 3, // 城市
            true,
            R.drawable.tiffany
        ).apply {
            desc = LutFilterDesc(
                descText = ResourceUtils.getString(R.string.lut_tiffany_breakfast_desc),
                ResourceUtils.getString(R.string.valmevik_official),"","",
                arrayListOf(
                    R.drawable.tiffany1,
                    R.drawable.tiffany2,
                    R.drawable.tiffany3,
                    R.drawable.tiffany4,
                    R.drawable.tiffany5
                ))
        }
        filters[tiffany.id] = tiffany


        // ===== 内置 Lovely =====
        val lovely = LutFilter(
            id = "Lovely",
            fileName = "lut2.filter",
            name = ResourceUtils.getString(R.string.lut_name_2),
            category = 5, // 美食
            true,
            R.drawable.lut_preview_westernfood)
        .apply{
            desc = LutFilterDesc(
                descText = ResourceUtils.getString(R.string.lut_lovely_desc),
                ResourceUtils.getString(R.string.valmevik_official),"","",
                arrayListOf(
                    R.drawable.lovely1,
                    R.drawable.lovely2,
                    R.drawable.lovely3,
                    R.drawable.lovely4,
                    R.drawable.lovely5
                ))
        }
        filters[lovely.id] = lovely


        // ===== 内置 浪漫餐厅 =====
        val romantic = LutFilter(
            id = "Romantic",
            fileName = "lut5.filter",
            name = ResourceUtils.getString(R.string.lut_name_5),
            category = 5, // 美食
            true,
            R.drawable.romantic
        ).apply {
            desc = LutFilterDesc(
                descText = ResourceUtils.getString(R.string.lut_romantic_desc),
                ResourceUtils.getString(R.string.name_li_mi_qing),
                ResourceUtils.getString(R.string.desc_li_mi_qing),
                ResourceUtils.getString(R.string.valmevik_certified_photographer),
                arrayListOf(
                    R.drawable.romantic1,
                    R.drawable.romantic2,
                    R.drawable.romantic3,
                    R.drawable.romantic4,
                    R.drawable.romantic5,
                    R.drawable.romantic6,
                    R.drawable.romantic7
                )
            )
        }
        filters[romantic.id] = romantic
        // ===== 内置 浪漫餐厅 结束 =====


        // ===== 内置 Sweet =====
        val sweet = LutFilter(
            id = "Sweet",
            fileName = "lut18.filter",
            name = ResourceUtils.getString(R.string.lut_name_18),
            category = 5, // 美食
            true,
            R.drawable.sweet
        ).apply {
            desc = LutFilterDesc(
                descText = ResourceUtils.getString(R.string.lut_sweet_desc),
                ResourceUtils.getString(R.string.valmevik_official),"","",
                arrayListOf(
                    R.drawable.sweet_1,
                    R.drawable.sweet_2,
                    R.drawable.sweet_3,
                    R.drawable.sweet_4,
                    R.drawable.sweet_5
                ))
        }
        filters[sweet.id] = sweet


        // ===== 内置 莫兰迪 =====
        val morandi = LutFilter(
            id = "Morandi",
            fileName = "lut21.filter",
            name = ResourceUtils.getString(R.string.lut_name_21),
            category = 6, // 室内
            true,
            R.drawable.lut_preview_lightluxury).apply{
            desc = LutFilterDesc(
                descText = ResourceUtils.getString(R.string.lut_morandi_desc),
                ResourceUtils.getString(R.string.valmevik_official),"","",
                arrayListOf(
                    R.drawable.morandi_1,
                    R.drawable.morandi_2,
                    R.drawable.morandi_3,
                    R.drawable.morandi_4,
                    R.drawable.morandi_5
                ))
        }
        filters[morandi.id] = morandi


        val kodak = LutFilter(
            id = "Kodak_Film",
            fileName = "lut11.filter",
            name = ResourceUtils.getString(R.string.lut_name_11),
            category = 6, // 室内
            false,
            R.drawable.kodak)
            .apply {
                desc = LutFilterDesc(
                    descText = ResourceUtils.getString(R.string.lut_kodak_film_desc),
                    ResourceUtils.getString(R.string.valmevik_official),"","",
                    arrayListOf(
                        R.drawable.kodak1,
                        R.drawable.kodak2,
                        R.drawable.kodak3,
                        R.drawable.kodak4,
                        R.drawable.kodak5
                    ))
            }
        // This entry has a desc yet passes visibleDefault false. assignSortOrder stamps its id
        // with userTime 2.
        filters[kodak.id] = kodak


        val vintage = LutFilter(
            id = "Vintage",
            fileName = "lut14.filter",
            name = ResourceUtils.getString(R.string.lut_name_14),
            category = 6, // 室内
            true,
            R.drawable.vintage)
            .apply {
                desc = LutFilterDesc(
                    descText = ResourceUtils.getString(R.string.lut_vintage_desc),
                    ResourceUtils.getString(R.string.valmevik_official),"","",
                    arrayListOf(
                        R.drawable.vintage1,
                        R.drawable.vintage2,
                        R.drawable.vintage3,
                        R.drawable.vintage4
                    ))
            }
        filters[vintage.id] = vintage


        val bw = LutFilter(
            id = "B&W",
            fileName = "lut15.filter",
            name = ResourceUtils.getString(R.string.lut_name_15),
            category = 7, // 黑白
            false,
            R.drawable.b_and_w)
            .apply {
                desc = LutFilterDesc(
                    descText = ResourceUtils.getString(R.string.lut_bw_desc),
                    ResourceUtils.getString(R.string.valmevik_official),"","",
                    arrayListOf(
                        R.drawable.bw_1,
                        R.drawable.bw_2,
                        R.drawable.bw_3
                    ))
            }
        // B&W comes first in assignSortOrder's list and gets userTime 1, the lowest, so it sorts
        // last among those seven in getFavouriteFilters.
        filters[bw.id] = bw


        val monochrome = LutFilter(
            id = "Monochrome",
            fileName = "lut20.filter",
            name = ResourceUtils.getString(R.string.lut_name_20),
            category = 7, // 黑白
            true,
            R.drawable.lut_preview_blackwhite)
            .apply {
                desc = LutFilterDesc(
                    descText = ResourceUtils.getString(R.string.lut_monochrome_desc),
                    ResourceUtils.getString(R.string.valmevik_official),"","",
                    arrayListOf(
                        R.drawable.leica_1,
                        R.drawable.leica_2,
                        R.drawable.leica_3,
                        R.drawable.leica_4,
                        R.drawable.leica_5,
                        R.drawable.leica_6
                    ))
            }
        filters[monochrome.id] = monochrome

        // ===== log =====
        val log = LutFilter(
            id = "Log",
            fileName = "",
            name = "Log",
            category = 7, // 黑白
            false,
            R.drawable.lut_preview_default,
        )
        // Log is the only built-in with an empty fileName and a literal name instead of a string
        // resource. It sits in category 7 with B&W and Monochrome.
        filters[log.id] = log




        // ===== 内置 fuji_velva_100f =====
        val fujiVelva100f = LutFilter(
            "fuji_velva_100f",
            "lut25.filter",
            ResourceUtils.getString(R.string.fuji_velva_100f),
            8, // 胶片
            false,
            R.drawable.lut25_fuji_velva_100f
        ).apply {
            desc = LutFilterDesc(
                descText = ResourceUtils.getString(R.string.fuji_velva_100f_desc),

                ResourceUtils.getString(R.string.name_jan_van),
                ResourceUtils.getString(R.string.desc_jan_van),
                ResourceUtils.getString(R.string.valmevik_certified_photographer),

                arrayListOf(
                    R.drawable.vel_1,
                    R.drawable.vel_2,
                    R.drawable.vel_3,
                    R.drawable.vel_4,
                    R.drawable.vel_5
                )
            )
            strength = 1f

            // exposure is 0.35f here. Every other entry in this file that sets exposure uses 0.42f
            // or 0.45f.
            exposure = 0.35f
            grainStrength = 0.25f
            vignette = 0.5f

            // frameType stores TextBackground's ordinal, its position in the enum's declaration.
            // Reordering TextBackground's constants therefore changes which background each of
            // these filters gets.
            frameType = TextBackground.whiteGentle.ordinal
        }
        filters[fujiVelva100f.id] = fujiVelva100f

        // ===== 内置 film_3513 =====
        val film3513 = LutFilter(
            id = "film_3513",
            fileName = "lut45.filter",
            name = ResourceUtils.getString(R.string.film_3513),
            category = 8, // 胶片
            visibleDefault = true,
            thumbResId = R.drawable.film_3513
        ).apply {
            desc = LutFilterDesc(
                descText = ResourceUtils.getString(R.string.film_3513_desc),

                ResourceUtils.getString(R.string.valmevik_official),"","",

                arrayListOf(
                    R.drawable.film_3513_1,
                    R.drawable.film_3513_2,
                    R.drawable.film_3513_3,
                    R.drawable.film_3513_4,
                    R.drawable.film_3513_5,
                    R.drawable.film_3513_6
                )
            )
            // This film entry sets frameType, grain and vignette but not strength or exposure.
            frameType = TextBackground.darkGray.ordinal
            grainStrength = 0.3f
            vignette = 0.6f
        }
        filters[film3513.id] = film3513
        // ===== 内置 film_3513 结束 =====

        // ===== 内置 怀旧负片 =====
        val filmNostalgicNegative = LutFilter(
            id = "film_nostalgic_negative",
            fileName = "lut43.filter",
            name = ResourceUtils.getString(R.string.film_nostalgic_negative),
            category = 8, // 胶片
            visibleDefault = true,
            thumbResId = R.drawable.film_nostalgic_negative
        ).apply {
            desc = LutFilterDesc(
                descText = ResourceUtils.getString(R.string.film_nostalgic_negative_desc),
                ResourceUtils.getString(R.string.valmevik_official),"","",
                arrayListOf(
                    R.drawable.nn_1,
                    R.drawable.nn_2,
                    R.drawable.nn_3,
                    R.drawable.nn_4,
                    R.drawable.nn_5,
                    R.drawable.nn_6,
                    R.drawable.nn_7
                )
            )
            frameType = TextBackground.whiteGentle.ordinal
            grainStrength = 0.5f
            vignette = 0.55f
        }
        filters[filmNostalgicNegative.id] = filmNostalgicNegative
        // ===== 内置 怀旧负片 结束 =====

        // ===== 内置 Classic Chrome =====
        val filmFujiClassicChrome = LutFilter(
            id = "film_fuji_classic_chrome",
            fileName = "lut40.filter",
            name = ResourceUtils.getString(R.string.film_classic_chrome),
            category = 8, // 胶片
            visibleDefault = true,
            thumbResId = R.drawable.fuji_classic_chrome
        ).apply {
            desc = LutFilterDesc(
                descText = ResourceUtils.getString(R.string.film_classic_chrome_desc),
                ResourceUtils.getString(R.string.valmevik_official),"","",
                arrayListOf(
                    R.drawable.classic_chrome_01,
                    R.drawable.classic_chrome_02,
                    R.drawable.classic_chrome_03,
                    R.drawable.classic_chrome_04,
                    R.drawable.classic_chrome_05,
                    R.drawable.classic_chrome_06
                )
            )
            frameType = TextBackground.whiteGentle.ordinal
        }
        filters[filmFujiClassicChrome.id] = filmFujiClassicChrome
        // ===== 内置 Classic Chrome 结束 =====

        // ===== 内置 fuji_provia_100f =====
        val fujiProvia100f = LutFilter(
            id = "fuji_provia_100f",
            fileName = "lut24.filter",
            name = ResourceUtils.getString(R.string.fuji_provia_100f),
            category = 8, // 胶片
            visibleDefault = true,
            thumbResId = R.drawable.lut24_preview_fuji_provia_100f
        ).apply {
            desc = LutFilterDesc(
                descText = ResourceUtils.getString(R.string.fuji_provia_100f_desc),
                ResourceUtils.getString(R.string.valmevik_official),"","",
                arrayListOf(
                    R.drawable.pro100_1,
                    R.drawable.pro100_2,
                    R.drawable.pro100_3
                )
            )
            frameType = TextBackground.whiteGentle.ordinal
        }
        filters[fujiProvia100f.id] = fujiProvia100f
        // ===== 内置 fuji_provia_100f 结束 =====

        // ===== 内置 fuji_pro_400h =====
        val filmFujiPro400h = LutFilter(
            id = "film_fuji_pro_400h",
            fileName = "lut23.filter",
            name = ResourceUtils.getString(R.string.film_fuji_pro_400h),
            category = 8, // 胶片
            visibleDefault = true,
            thumbResId = R.drawable.lut23_preview_fuji_pro_400h
        ).apply {
            desc = LutFilterDesc(
                descText = ResourceUtils.getString(R.string.film_fuji_pro_400h_desc),

                ResourceUtils.getString(R.string.valmevik_official),"","",

                arrayListOf(
                    R.drawable.pro400h_1,
                    R.drawable.pro400h_2,
                    R.drawable.pro400h_3,
                    R.drawable.pro400h_4

                )
            )
            frameType = TextBackground.whiteGentle.ordinal
        }
        filters[filmFujiPro400h.id] = filmFujiPro400h
        // ===== 内置 fuji_pro_400h 结束 =====

        // ===== 内置 Kodak Ektar 100 =====
        val kodakEktar100 = LutFilter(
            id = "kodak_ektar_100",
            fileName = "lut26.filter",
            name = ResourceUtils.getString(R.string.kodak_ektar_100),
            category = 8, // 胶片
            visibleDefault = true,
            thumbResId = R.drawable.lut26_kodak_ektar_100
        ).apply {
            desc = LutFilterDesc(
                descText = ResourceUtils.getString(R.string.kodak_ektar_100_desc),
                ResourceUtils.getString(R.string.valmevik_official),"","",
                arrayListOf(
                    R.drawable.et100_1,
                    R.drawable.et100_2,
                    R.drawable.et100_3,
                    R.drawable.et100_4
                )
            )
            frameType = TextBackground.darkGray.ordinal
        }
        filters[kodakEktar100.id] = kodakEktar100
        // ===== 内置 Kodak Ektar 100 结束 =====

        // ===== 内置 Kodak Gold 200 =====
        val kodakGold200 = LutFilter(
            id = "kodak_gold_200",
            fileName = "lut27.filter",
            name = ResourceUtils.getString(R.string.kodak_gold_200),
            category = 8, // 胶片
            visibleDefault = true,
            thumbResId = R.drawable.lut27_kodak_gold_200
        ).apply {
            desc = LutFilterDesc(
                descText = ResourceUtils.getString(R.string.kodak_gold_200_desc),
                ResourceUtils.getString(R.string.valmevik_official),"","",
                arrayListOf(
                    R.drawable.gold200_1,
                    R.drawable.gold200_2,
                    R.drawable.gold200_3,
                    R.drawable.gold200_4
                )
            )
            frameType = TextBackground.orangeText.ordinal
            // SizeLevel.Big is set on three entries in this file: this one and two in category 9.
            size = SizeLevel.Big
        }
        filters[kodakGold200.id] = kodakGold200
        // ===== 内置 Kodak Gold 200 结束 =====

        // ===== 内置 Kodak Portra 400 =====
        val kodakPortra400 = LutFilter(
            id = "kodak_portra_400",
            fileName = "lut28.filter",
            name = ResourceUtils.getString(R.string.kodak_portra_400),
            category = 8, // 胶片
            visibleDefault = true,
            thumbResId = R.drawable.lut28_kodak_portra_400
        ).apply {
            desc = LutFilterDesc(
                descText = ResourceUtils.getString(R.string.kodak_portra_400_desc),
                ResourceUtils.getString(R.string.valmevik_official),"","",
                arrayListOf(
                    R.drawable.pt400_1,
                    R.drawable.pt400_2,
                    R.drawable.pt400_3,
                    R.drawable.pt400_4
                )
            )
            frameType = TextBackground.darkGray.ordinal
        }
        filters[kodakPortra400.id] = kodakPortra400
        // ===== 内置 Kodak Portra 400 结束 =====

        // ===== 内置 Classic Negative =====
        val filmClassicNegative = LutFilter(
            id = "film_classic_negative",
            fileName = "lut29.filter",
            name = ResourceUtils.getString(R.string.film_classic_negative),
            category = 8, // 胶片
            visibleDefault = true,
            thumbResId = R.drawable.lut29_film_classic_negative
        ).apply {
            desc = LutFilterDesc(
                descText = ResourceUtils.getString(R.string.film_classic_negative_desc),
                ResourceUtils.getString(R.string.valmevik_official),"","",
                arrayListOf(
                    R.drawable.classic_neg_1,
                    R.drawable.classic_neg_2,
                    R.drawable.classic_neg_3,
                    R.drawable.classic_neg_4,
                    R.drawable.classic_neg_5,
                    R.drawable.classic_neg_6
                )
            )
            frameType = TextBackground.whiteGentle.ordinal
        }
        filters[filmClassicNegative.id] = filmClassicNegative
        // ===== 内置 Classic Negative 结束 =====

        // ===== 内置 llford HP5 =====
        val filmIlfordHp5 = LutFilter(
            id = "film_ilford_hp5",
            fileName = "lut30.filter",
            name = ResourceUtils.getString(R.string.film_ilford_hp5),
            category = 8, // 胶片
            visibleDefault = true,
            thumbResId = R.drawable.lut30_llford_hp5
        ).apply {
            desc = LutFilterDesc(
                descText = ResourceUtils.getString(R.string.film_ilford_hp5_desc),
                ResourceUtils.getString(R.string.valmevik_official),"","",
                arrayListOf(
                    R.drawable.hp5_1,
                    R.drawable.hp5_2,
                    R.drawable.hp5_3,
                    R.drawable.hp5_4,
                    R.drawable.hp5_5
                )
            )
            frameType= TextBackground.whiteGentle.ordinal
        }
        filters[filmIlfordHp5.id] = filmIlfordHp5
        // ===== 内置 llford HP5 结束 =====

        // ===== 内置 film_kodak_trix_400 =====
        val filmKodakTrix400 = LutFilter(
            id = "film_kodak_trix_400",
            fileName = "lut31.filter",
            name = ResourceUtils.getString(R.string.film_kodak_trix_400),
            category = 8, // 胶片
            visibleDefault = true,
            thumbResId = R.drawable.lut31_kodak_trix_400
        ).apply {
            desc = LutFilterDesc(
                descText = ResourceUtils.getString(R.string.film_kodak_trix_400_desc),

                ResourceUtils.getString(R.string.name_efrem),
                ResourceUtils.getString(R.string.desc_efrem),
                ResourceUtils.getString(R.string.valmevik_certified_photographer),

                arrayListOf(
                    R.drawable.xt400_1,
                    R.drawable.xt400_2,
                    R.drawable.xt400_3,
                    R.drawable.xt400_4
                )
            )
            strength = 1f

            exposure = 0.45f
            grainStrength = 0.25f
            vignette = 0.5f
        }
        filters[filmKodakTrix400.id] = filmKodakTrix400

        // ===== 内置 master_GR（大师级滤镜 I）=====
        val masterGR = LutFilter(
            id = "master_GR",
            fileName = "lut36.filter",
            name = ResourceUtils.getString(R.string.master_GR),
            category = 9, // 大师级
            visibleDefault = true,
            thumbResId = R.drawable.lut36_master_gr
        ).apply {
            desc = LutFilterDesc(
                descText = ResourceUtils.getString(R.string.master_gr_desc),
                ResourceUtils.getString(R.string.name_ma_cong),
                ResourceUtils.getString(R.string.desc_ma_cong),
                ResourceUtils.getString(R.string.valmevik_certified_photographer),
                arrayListOf(
                    R.drawable.gr_blue_1,
                    R.drawable.gr_blue_2,
                    R.drawable.gr_blue_3,
                    R.drawable.gr_blue_4,
                    R.drawable.gr_blue_5,
                    R.drawable.gr_blue_6,
                    R.drawable.gr_blue_7,
                    R.drawable.gr_blue_8
                )
            )
            strength = 1f

            exposure = 0.45f
            grainStrength = 0.5f
            vignette = 0.5f
        }
        // The category 9 entries all set strength 1f and exposure 0.45f, with vignette between
        // 0.5f and 0.75f; only their grain differs more widely.
        filters[masterGR.id] = masterGR
        // ===== 内置 master_GR 结束 =====

        val masterGRHi = LutFilter(
            id = "master_GR_HI",
            fileName = "lut35.filter",
            name = ResourceUtils.getString(R.string.master_GR_HI),
            category = 9, // 大师级
            visibleDefault = true,
            thumbResId = R.drawable.lut35_master_gr_hi
        ).apply {
            desc = LutFilterDesc(
                descText = ResourceUtils.getString(R.string.master_grhi_desc),
                ResourceUtils.getString(R.string.valmevik_official),"","",
                arrayListOf(
                    R.drawable.gr_hi_1,
                    R.drawable.gr_hi_2,
                    R.drawable.gr_hi_3,
                    R.drawable.gr_hi_4,
                    R.drawable.gr_hi_5
                )
            )
            strength = 1f
            exposure = 0.45f
            grainStrength = 0.5f
            vignette = 0.75f
            size = SizeLevel.Big
        }
        filters[masterGRHi.id] = masterGRHi

        val masterChrome64 = LutFilter(
            id = "master_chrome64",
            fileName = "lut32.filter",
            name = ResourceUtils.getString(R.string.master_chrome64),
            category = 9, // 大师级
            visibleDefault = true,
            thumbResId = R.drawable.lut32_master_chrome64
        ).apply {
            desc = LutFilterDesc(
                descText = ResourceUtils.getString(R.string.master_chrome64_desc),
                ResourceUtils.getString(R.string.valmevik_official),"","",
                arrayListOf(
                    R.drawable.chrome64_1,
                    R.drawable.chrome64_2,
                    R.drawable.chrome64_3,
                    R.drawable.chrome64_4,
                    R.drawable.chrome64_5,
                    R.drawable.chrome64_6,
                    R.drawable.chrome64_7
                )
            )
            strength = 1f
            exposure = 0.45f
            grainStrength = 0.25f
            vignette = 0.5f
        }
        filters[masterChrome64.id] = masterChrome64

        val masterM10 = LutFilter(
            id = "master_m10",
            fileName = "lut33.filter",
            name = ResourceUtils.getString(R.string.master_m10),
            category = 9, // 大师级
            visibleDefault = true,
            thumbResId = R.drawable.lut33_master_leica_m10
        ).apply {
            desc = LutFilterDesc(
                descText = ResourceUtils.getString(R.string.master_m10_desc),
                ResourceUtils.getString(R.string.valmevik_official),"","",
                arrayListOf(
                    R.drawable.m10_1,
                    R.drawable.m10_2,
                    R.drawable.m10_3,
                    R.drawable.m10_4,
                    R.drawable.m10_5,
                    R.drawable.m10_6
                )
            )
            strength = 1f
            exposure = 0.45f
            // The only zero grainStrength set in this file.
            grainStrength = 0.0f
            vignette = 0.5f
        }
        filters[masterM10.id] = masterM10

        val masterGenesis = LutFilter(
            id = "master_genesis",
            fileName = "lut34.filter",
            name = ResourceUtils.getString(R.string.master_genesis),
            category = 9, // 大师级
            visibleDefault = true,
            thumbResId = R.drawable.lut34_master_genesis
        ).apply {
            desc = LutFilterDesc(
                descText = ResourceUtils.getString(R.string.master_genesis_desc),
                ResourceUtils.getString(R.string.valmevik_official),"","",
                arrayListOf(
                    R.drawable.genesis_1,
                    R.drawable.genesis_2,
                    R.drawable.genesis_3,
                    R.drawable.genesis_4,
                    R.drawable.genesis_5
                )
            )
            strength = 1f
            exposure = 0.45f
            grainStrength = 0.5f
            vignette = 0.5f
            size = SizeLevel.Big
        }
        filters[masterGenesis.id] = masterGenesis


        // Unlike the category 10 entries registered after it, this one sets no exposure or
        // vignette.
        val filterHollywood = LutFilter(
            id = "hollywood",
            fileName = "lut47.filter",
            name = ResourceUtils.getString(R.string.filter_hollywood),
            category = 10, // 电影
            visibleDefault = true,
            thumbResId = R.drawable.hollywood
        ).apply {
            desc = LutFilterDesc(
                descText = ResourceUtils.getString(R.string.filter_hollywood_desc),
                ResourceUtils.getString(R.string.valmevik_official),"","",
                arrayListOf(
                    R.drawable.hollywood_1,
                    R.drawable.hollywood_2,
                    R.drawable.hollywood_3,
                    R.drawable.hollywood_4,
                    R.drawable.hollywood_5,
                    R.drawable.hollywood_6,
                    R.drawable.hollywood_7,
                    R.drawable.hollywood_8
                )
            )
            // 0.75f is the only strength below 1 set anywhere in this file.
            strength = 0.75f
            grainStrength = 0.2f
        }
        filters[filterHollywood.id] = filterHollywood

        val lutBossom = LutFilter(
            id = "blossoms",
            fileName = "lut39.filter",
            name = ResourceUtils.getString(R.string.lut_name_blossoms),
            category = 10, // 电影
            visibleDefault = true,
            thumbResId = R.drawable.lut_movie_blossoms
        ).apply {
            desc = LutFilterDesc(
                descText = ResourceUtils.getString(R.string.movie_blossoms),
                ResourceUtils.getString(R.string.valmevik_official),"","",
                arrayListOf(
                    R.drawable.blossoms_1,
                    R.drawable.blossoms_2,
                    R.drawable.blossoms_3,
                    R.drawable.blossoms_4
                )
            )
            strength = 1f
            exposure = 0.42f
            grainStrength = 0.5f
            // Vignette values set in this file run from 0.5f to 0.75f; this one is 0.605f.
            vignette = 0.605f
        }
        filters[lutBossom.id] = lutBossom

        val lutOppenheimer = LutFilter(
            id = "oppenheimer",
            fileName = "lut37.filter",
            name = ResourceUtils.getString(R.string.lut_name_oppenheimer),
            category = 10, // 电影
            visibleDefault = true,
            thumbResId = R.drawable.lut_movie_oppenheimer
        ).apply {
            desc = LutFilterDesc(
                descText = ResourceUtils.getString(R.string.movie_oppenheimer),
                ResourceUtils.getString(R.string.valmevik_official),"","",
                arrayListOf(
                    R.drawable.oppenheimer_1,
                    R.drawable.oppenheimer_2,
                    R.drawable.oppenheimer_3,
                    R.drawable.oppenheimer_4,
                    R.drawable.oppenheimer_5
                )
            )
            strength = 1f
            exposure = 0.45f
            grainStrength = 0.5f
            vignette = 0.5f
        }
        filters[lutOppenheimer.id] = lutOppenheimer

        val lutMoonrise = LutFilter(
            id = "Moonrise",
            fileName = "lut38.filter",
            name = ResourceUtils.getString(R.string.lut_name_moonrise),
            category = 10, // 电影
            visibleDefault = true,
            thumbResId = R.drawable.lut_movie_moonrise
        ).apply {
            desc = LutFilterDesc(
                descText = ResourceUtils.getString(R.string.movie_moonrise),
                ResourceUtils.getString(R.string.valmevik_official),"","",
                arrayListOf(
                    R.drawable.moonrise_1,
                    R.drawable.moonrise_2,
                    R.drawable.moonrise_3,
                    R.drawable.moonrise_4,
                    R.drawable.moonrise_5
                )
            )
            strength = 1f
            exposure = 0.45f
            grainStrength = 0.5f
            vignette = 0.5f
        }
        filters[lutMoonrise.id] = lutMoonrise


        // The variable name differs from the id. filters is keyed by id, so only the id matters
        // for lookups and for the id sets.
        val lutTimeRound = LutFilter(
            id = "TENET",
            fileName = "lut1.filter",
            name = ResourceUtils.getString(R.string.lut_name_1),
            category = 10, // 电影
            visibleDefault = true,
            thumbResId = R.drawable.lut_movie_tenet
        ).apply {
            desc = LutFilterDesc(
                descText = ResourceUtils.getString(R.string.movie_time_round),
                ResourceUtils.getString(R.string.valmevik_official),"","",
                arrayListOf(
                    R.drawable.tenet_1,
                    R.drawable.tenet_2,
                    R.drawable.tenet_3,
                    R.drawable.tenet_4,
                    R.drawable.tenet_5
                )
            )
            strength = 1f
            exposure = 0.45f
            grainStrength = 0.5f
            vignette = 0.5f
        }
        filters[lutTimeRound.id] = lutTimeRound

        // ===== 内置 dune =====
        val lutDune = LutFilter(
            id = "DUNE",
            fileName = "lut7.filter",
            name = ResourceUtils.getString(R.string.lut_name_7),
            category = 10, // 电影
            visibleDefault = true,
            thumbResId = R.drawable.lut_movie_dune
        ).apply {
            desc = LutFilterDesc(
                descText = ResourceUtils.getString(R.string.movie_metropolis),
                ResourceUtils.getString(R.string.valmevik_official),"","",
                arrayListOf(
                    R.drawable.dune_1,
                    R.drawable.dune_2,
                    R.drawable.dune_3,
                    R.drawable.dune_4,
                    R.drawable.dune_5
                )
            )
            strength = 1f
            exposure = 0.45f
            grainStrength = 0.5f
            vignette = 0.5f
        }
        filters[lutDune.id] = lutDune
        // ===== 内置 dune 结束 =====

        // ===== 内置 amelie =====
        val lutAmelie = LutFilter(
            id = "Amelie",
            fileName = "lut8.filter",
            name = ResourceUtils.getString(R.string.lut_name_8),
            category = 10, // 电影
            visibleDefault = true,
            thumbResId = R.drawable.lut_movie_amelie
        ).apply {
            desc = LutFilterDesc(
                descText = ResourceUtils.getString(R.string.movie_nostalgia),
                ResourceUtils.getString(R.string.valmevik_official),"","",
                arrayListOf(
                    R.drawable.fade_retro_1,
                    R.drawable.fade_retro_2,
                    R.drawable.fade_retro_3
                )
            )
            strength = 1f
            exposure = 0.45f
            grainStrength = 0.5f
            vignette = 0.5f
        }
        filters[lutAmelie.id] = lutAmelie
        // ===== 内置 amelie 结束 =====

        // ===== 内置 Roma（罗马）=====
        val lutRoma = LutFilter(
            id = "Roma",
            fileName = "lut19.filter",
            name = ResourceUtils.getString(R.string.lut_name_19),
            category = 10, // 电影
            visibleDefault = true,
            thumbResId = R.drawable.lut_movie_roma
        ).apply {
            desc = LutFilterDesc(
                descText = ResourceUtils.getString(R.string.movie_roma),
                ResourceUtils.getString(R.string.valmevik_official),"","",
                arrayListOf(
                    R.drawable.roma_1,
                    R.drawable.roma_2,
                    R.drawable.roma_3,
                    R.drawable.roma_4
                )
            )
            strength = 1f
            exposure = 0.45f
            grainStrength = 0.5f
            vignette = 0.5f
        }
        // The last built-in registered, so it ends the built-in block in the map's order.
        filters[lutRoma.id] = lutRoma
        // ===== Roma end =====


    }

    fun loadImportedFilters() {
        val dir = FileUtils.getDir("Imported")
        // listFiles returns null when the path is not a readable directory, and then nothing is
        // added. Otherwise every entry goes to addFilterFromPath with category 0, whatever its
        // extension and including subdirectories. Entries arrive in the order listFiles gives,
        // which java.io.File does not define.
        dir.listFiles()?.forEach { file ->
                val path = file.absolutePath
                addFilterFromPath(0, path)
        }
    }

    // Adds a user category at the front of the order and returns true. It returns false when a
    // posted category already has that name, built-in localized names included. The check reads
    // categoryLiveData.value, so before the first post nothing counts as a duplicate. A category
    // added but not yet posted is not seen either.
    fun addImportedCategory(name: String): Boolean {
        val exist = categoryLiveData.value?.find { data ->
            data.value?.name == name
        }
        if(exist!=null)
            return false

        // With nextId 256 and a categoryIds maximum of 11, the new id is 257. Once 257 is present
        // the maximum is 257, so the next id is 258. The elvis branch only runs when categoryIds
        // is empty.
        val id = maxOf(nextId, categoryIds.maxOrNull() ?: nextId) + 1
        val key = id.toString()
        val value = "{\"id\":\"$id\",\"name\":\"$name\" }"
        // FILTER_CATEGORY is the store fromId checks to decide whether a non-built-in id exists,
        // so this entry is what lets the new id appear in the list.
        MMKV.mmkvWithID("FILTER_CATEGORY").encode(key, value)
        // Index 0 puts the new category first, ahead of the favourites id 11 that leads the
        // default order.
        categoryIds.add(0, id)
        // The post lands later on the main thread, while saveCategoryIds writes categoryIds at
        // once.
        launchFilterSync()
        saveCategoryIds()
        return true
    }

    /**
     * Removes a user category as [addImportedCategory] stores one (its FILTER_CATEGORY entry and its
     * id in the order); its filters go back to Imported (0), each stored as a move stores it.
     */
    fun removeCategory(id: Int) {
        // filter { } copies the matching filters into a new list first, so changing their category
        // inside forEach does not disturb iteration over filters.values.
        filters.values.filter { it.category == id }.forEach { filter ->
            filter.category = 0
            // saveToStorage runs per moved filter, so each new category is written as soon as it
            // changes.
            filter.saveToStorage()
        }
        MMKV.mmkvWithID("FILTER_CATEGORY").remove(id.toString())
        // On a MutableList<Int>, remove with an Int argument removes the first element equal to
        // id, not the element at index id. A missing id leaves the list unchanged.
        categoryIds.remove(id)
        // The rebuilt list drops the removed category's LiveData. It also builds category 0
        // afresh, so the moved filters show there without a refreshCategory call.
        launchFilterSync()
        saveCategoryIds()
    }

    // Registers one file as a custom filter and returns it. The id is the bare file name and
    // fileName keeps the full path. Two files with the same name in different folders therefore
    // share an id: the later one replaces the earlier in filters, and importedFilterIds keeps one
    // entry.
    fun addFilterFromPath(category: Int, path: String): LutFilter
    {
        val name = File(path).name
        val id = File(path).name
        // replace removes every occurrence of each listed suffix anywhere in the name. "Teal.cube"
        // gives "Teal" and "a.3dl.3dl" gives "a". A suffix in another case, such as ".Cube", or
        // any other extension is kept.
        val id2 =
            id.replace(".cube", "")
                .replace(".CUBE", "")
                .replace(".3dl", "")
                .replace(".3DL", "")

        // id 为完整文件名，显示名去掉扩展名
        val filter = LutFilter(
            id = name,
            fileName = path,
            name = id2,
            category = category,
            visibleDefault = false,
            thumbResId = R.drawable.lut_preview_default,
        ).apply { isCustom = true }

        // A filter already registered under this id is replaced but keeps its position in the map.
        filters[filter.id] = filter

        //导入
        importedFilterIds.add(filter.id)


        // restoreFromStorage runs after the filter is already in filters and importedFilterIds, so
        // both hold this same object whatever it restores. The category argument is only the value
        // the filter starts with.
        filter.restoreFromStorage()

        return filter
    }

    // Gives seven built-ins fixed userTime values 1 to 7 in list order and saves each, on every
    // start. getFavouriteFilters sorts by userTime descending, so Nature (7) comes first and B&W
    // (1) last. An id missing from filters is skipped before sort++ runs, so the others still take
    // consecutive numbers.
    fun assignSortOrder()
    {
        val orderedIds = listOf(
            "B&W",
            "Kodak_Film",
            "Sunrise",
            "After_Rain",
            "Japanese_Fresh",
            "Young",
            "Nature"
        )

        var sort = 1L

        orderedIds.forEach { id ->
            val filter = filters[id] ?: return@forEach
            filter.userTime = sort++      // 直接使用 userTime 作为排序字段
            filter.saveToStorage()
        }
    }


    // Returns ids of filters whose category equals categoryId, in the map's insertion order; the
    // list is empty when none match.
    fun getFiltersByCategory(categoryId: Int): List<String> {
        return filters.values
            .filter { it.category == categoryId }
            .map { it.id }
    }

    // Favourites come from userTime, not from a category value; larger times come first.
    // sortedByDescending is stable, so filters with equal times keep the map's insertion order.
    fun getFavouriteFilters(): List<String> {
        //过滤收藏的滤镜
        val filterIds = filters.values
            .filter { it.hasUserTime() }   // ← 只要 userTime != null
            .sortedByDescending { it.userTime }  // ← 大的排前面
            .map { it.id }


        return filterIds
    }

    // Collects the built-ins in the order of the four id sets (setOf keeps its listed order), then
    // the imported ones, skipping ids not present in filters. It then reorders the whole list by
    // category.
    fun getSortedFilters(): ArrayList<LutFilter> {
        val list = arrayListOf<LutFilter>()
        //胶卷滤镜应放前面
        list.addAll(filmFilterNames.mapNotNull { filters[it] })
        //大师级
        list.addAll(masterFilterNames.mapNotNull { filters[it] })
        //电影级
        list.addAll(movieFilterNames.mapNotNull { filters[it] })
        //风格滤镜放中间
        list.addAll(styleFilterNames.mapNotNull { filters[it] })
        //导入的滤镜放最后
        list.addAll(importedFilterIds.mapNotNull { filters[it] })

        // Categories compare as text, not numbers: "0" < "1" < "10" < "2" < … < "9". So category
        // 10 comes between 1 and 2, and a null category, compared as "", comes before all.
        // sortWith is stable, so within one category the order built above holds; category 8, for
        // instance, stays in filmFilterNames order.
        val comparator = Comparator<LutFilter> { a, b ->
            val categoryA = a.category?.toString() ?: ""
            val categoryB = b.category?.toString() ?: ""
            categoryA.compareTo(categoryB)
        }

        list.sortWith(comparator)

        return list
    }

    // Returns every number from the file's data rows in file order, three per row, as one flat
    // array. A non-empty result is cached by path and returned on later calls even if the file
    // changes on disk. An empty cached entry fails the check below, so such a file is read again
    // on each call.
    fun getCacheCubeData(path: String): FloatArray {
        val cached = cubeDataCache[path]
        if (cached != null && cached.isNotEmpty()) {
            return cached
        }

        // readLines sits outside the try, so a missing or unreadable file throws to the caller
        // instead of producing an empty array.
        val lines = File(path).readLines()
        val values = arrayListOf<Float>()
        // Every line read is kept so the failure message can show how far the scan got.
        val scannedLines = arrayListOf<String>()
        try {
            for (line in lines) {
                scannedLines.add(line)
                // Lines starting with # and blank lines are skipped outright.
                if (!line.startsWith("#") && !line.isBlank()) {
                    // Splits on any run of whitespace after trimming, so "0.1 0.2 0.3" gives
                    // three values with spaces or tabs between them. Header lines such as
                    // "DOMAIN_MIN 0 0 0" (4 parts) and "LUT_3D_SIZE 33" (2 parts) also fall out
                    // here.
                    val parts = line.trim().split(Regex("\\s+"))
                    // 每行三个数值为一组颜色，跳过 LUT_3D_SIZE 行
                    if (parts.size == 3 && parts[0] != "LUT_3D_SIZE"
                        && parts[1] != "LUT_3D_SIZE"
                        && parts[2] != "LUT_3D_SIZE") {
                        // Only rows whose three parts all parse as floats count, so a three-word
                        // text row is dropped. A file with 35937 such rows yields 107811 floats.
                        if (parts.all { it.toFloatOrNull() != null }) {
                            values.add(parts[0].toFloat())
                            values.add(parts[1].toFloat())
                            values.add(parts[2].toFloat())
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            // On any Throwable during the scan, the lines read so far are joined with newlines
            // into the message passed to c_2.a_4.C. An empty array is then returned without being
            // cached.
            var scanned = ""
            scannedLines.forEach { scanned = scanned + it + "\n" }
            val msg = "getCacheCubeData 有异常发生，已经扫描的行：$scanned"
            c_2.b()
            c_2.a_4.C(4, "FilterStorageManager - $msg")
            return FloatArray(0)
        }

        val data = values.toFloatArray()
        // Stored even when empty, but the non-empty check at the start of this method keeps such
        // an entry from being served.
        cubeDataCache[path] = data
        return data
    }

    /** [addImportedCategory] under the name the new-category popups' confirm calls: true when added. */
    fun addCategory(name: String): Boolean = addImportedCategory(name)

    /** [refreshCategory] under the name the filter-delete confirm calls. */
    fun notifyCategoryChanged(id: Int) = refreshCategory(id)

    /** [getCategoryById] under the name the filter-delete confirm calls. */
    fun findCategory(categoryId: Int): LutFilterCategory? = getCategoryById(categoryId)

    /**
     * Rebuilds and reposts the whole category list ([launchFilterSync]), so pages whose category
     * lost its last filter are dropped; the filter-delete confirm calls it under this name.
     */
    fun reselectFilter() = launchFilterSync()

    /** The GL LUT filter's name for [getCacheCubeData]. */
    fun loadCubeData(path: String): FloatArray = getCacheCubeData(path)

    /** A filter the lists changed (its use time): it stands as the copy for its id and is written to FILTER_LIST. */
    fun updateFilter(filter: LutFilter) {
        // Assigning an existing id replaces the stored object but keeps its place in the
        // LinkedHashMap, so list orders built from filters do not shift.
        filters[filter.id] = filter
        filter.saveToStorage()
    }

    /** Writes the categories (their order and names), as the filter screens do when they close. */
    fun save() = saveCategories()

    // Returns null for an id that is not registered.
    fun getFilterById(id: String): LutFilter? {
        return filters[id]
    }


    // Searches the posted list, not categoryIds. It returns null before the first post is
    // delivered, and for ids that categoryDataList dropped.
    fun getCategoryById(categoryId: Int): LutFilterCategory? {
        return categoryLiveData.value?.find { data ->
            data.value?.id == categoryId
        }?.value
    }

    // Rebuilds one category with fresh filter ids and posts it into that category's existing
    // LiveData; the outer list and categoryIds stay unchanged. It does nothing when the id has no
    // LiveData in the posted list, as before the first post.
    fun refreshCategory(id: Int) {
        val data = categoryLiveData.value?.find { data ->
            data.value?.id == id
        } ?: return

        // Ids 0 to 3 and 5 to 11 get fixed localized names here. Id 4 and every user id fall to
        // the else branch.
        val cate = when (id) {
            // Favourites take their ids from getFavouriteFilters, not from a category match.
            11 -> { // 收藏
                LutFilterCategory(
                    id,
                    ResourceUtils.getString(R.string.filter_category_favourite)
                ).apply {
                    filters = FilterStorageManager.getFavouriteFilters()
                }
            }
            2 -> { // 风景
                LutFilterCategory(
                    id,
                    ResourceUtils.getString(R.string.filter_category_landscape)
                )
                    .apply { filters = FilterStorageManager.getFiltersByCategory(id) }
            }
            6 -> { // 室内
                LutFilterCategory(
                        id,
                        ResourceUtils.getString(R.string.filter_category_indoor)
                    ).apply { filters = FilterStorageManager.getFiltersByCategory(id) }
            }
            1 -> { // 人像
                LutFilterCategory(
                        id,
                        ResourceUtils.getString(R.string.filter_category_portrait)
                    ).apply { filters = FilterStorageManager.getFiltersByCategory(id) }
            }
            5 -> { // 美食
                LutFilterCategory(
                        id,
                        ResourceUtils.getString(R.string.filter_category_food)
                    ).apply { filters = FilterStorageManager.getFiltersByCategory(id) }
            }
            3 -> { // 城市
                LutFilterCategory(
                        id,
                        ResourceUtils.getString(R.string.filter_category_city)
                    ).apply { filters = FilterStorageManager.getFiltersByCategory(id) }
            }
            10 -> { // 电影
                LutFilterCategory(
                        id,
                    ResourceUtils.getString(R.string.filter_category_movie)
                ).apply { filters = FilterStorageManager.getFiltersByCategory(id) }
            }
            7 -> { // 黑白
                LutFilterCategory(
                        id,
                        ResourceUtils.getString(R.string.filter_category_bw)
                    ).apply { filters = FilterStorageManager.getFiltersByCategory(id) }
            }
            0 -> { // 导入
                LutFilterCategory(
                        id,
                        ResourceUtils.getString(R.string.filter_category_imported)
                    ).apply { filters = FilterStorageManager.getFiltersByCategory(id) }
            }
            8 -> { // 胶片
                LutFilterCategory(
                    id,
                    ResourceUtils.getString(R.string.filter_category_film)
                ).apply { filters = FilterStorageManager.getFiltersByCategory(id) }
            }
            9 -> { // 大师级
                LutFilterCategory(
                    id,
                    ResourceUtils.getString(R.string.filter_category_master)
                ).apply { filters = FilterStorageManager.getFiltersByCategory(id) }
            }

            else -> {
                //自定义的从文件里读取
                LutFilterCategory(id).apply {
                    // Whatever loadFromStorage fills in, filters is assigned after it, so the ids
                    // set on the next step are the ones that stay.
                    loadFromStorage()
                    filters = FilterStorageManager.getFiltersByCategory(id)
                }
            }
        }
        // postValue hands the value to the main thread, so data.value read right after this call
        // still returns the previous category.
        data.postValue(cate)
    }

    // Writes categoryIds as "id" followed by each number; [257, 11, 0] becomes "id257id11id0", the
    // text init splits on "id" to read back. An empty list writes a value that init's
    // isNullOrEmpty check treats as nothing saved, so the defaults are kept.
    fun saveCategoryIds()
    {
        val sb = StringBuilder()
        categoryIds.forEach { record ->
            sb.append("id$record")
        }
        val ids = sb.toString()
        val mmvKv = MMKV.mmkvWithID("FilterStorageManager")
        mmvKv.encode("key_lut_category_ids",ids)
    }

    // Saves the order first, then writes each posted category's toString() under its id in
    // FILTER_CATEGORY, built-ins included. Categories not yet in the posted list are skipped by
    // this loop, though addImportedCategory has already stored its own entry.
    fun saveCategories()
    {
        saveCategoryIds()
        categoryLiveData.value?.forEach { categoryData ->
            categoryData.value?.let{ cate ->
                val key = cate.id.toString()
                val value = cate.toString()
                MMKV.mmkvWithID("FILTER_CATEGORY").encode(key,value)
            }
        }
    }

    fun logAllFilters() {
        // restoreFromStorage changes each filter as the loop goes, so this pass is not read-only.
        filters.values.forEach { filter ->
            filter.restoreFromStorage()
            // Read after the restore, so it reflects the restored state.
            val defVig = filter.getDefaultVignette()
            val msg = "${filter.id} $defVig "+filter.thumbResId
            c_2.a_4.C(3, "FilterStorageManager - $msg")
        }
    }

}

/**
 * The category for a stored id with its filter ids filled in: built-in ids get their
 * localized name, any other id is a user category whose name is read from FILTER_CATEGORY.
 * Returns null for a user id with nothing stored.
 */
fun LutFilterCategory.Companion.fromId(id: Int): LutFilterCategory? {
    // 0 in the else branch marks an id with no built-in name; Android resource ids are nonzero, so
    // no real resource is confused with it.
    val nameRes = when (id) {
        0 -> R.string.filter_category_imported
        1 -> R.string.filter_category_portrait
        2 -> R.string.filter_category_landscape
        3 -> R.string.filter_category_city
        5 -> R.string.filter_category_food
        6 -> R.string.filter_category_indoor
        7 -> R.string.filter_category_bw
        8 -> R.string.filter_category_film
        9 -> R.string.filter_category_master
        10 -> R.string.filter_category_movie
        11 -> R.string.filter_category_favourite
        else -> 0
    }
    // Built-in ids are created without reading storage. Any other id must have a FILTER_CATEGORY
    // entry, or the function returns null.
    val category = if (nameRes != 0) {
        LutFilterCategory(id, 4, ResourceUtils.getString(nameRes))
    } else {
        // A null or empty result drops this id from categoryDataList's list, though categoryIds
        // still keeps it.
        if (MMKV.n("FILTER_CATEGORY").f(id.toString(), "").isNullOrEmpty()) return null
        // restoreFromStorage runs before filters is assigned below, so that assignment decides the
        // filter ids.
        LutFilterCategory(id, 6, null).apply { restoreFromStorage() }
    }
    // Only id 11 takes favourites. Every other id, user ids included, gets the filters whose
    // category matches.
    category.filters = if (id == 11) {
        FilterStorageManager.getFavouriteFilters()
    } else {
        FilterStorageManager.getFiltersByCategory(id)
    }
    return category
}
