/*
 * Loads all blog articles and categories through the view model, then builds one pager page per
 * category, each filtered from the full article list, with tabs labelled from the same category
 * list. The search field's text is pushed to every ArticleListFragment the fragment manager holds
 * at that moment. selectCategory moves the pager by looking up the same categories list, so that
 * list must stay in step with the pages.
 */
package com.evneren.my4dm1.module.main.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import app.callback.ArticleListFragment
import app.core.BaseActivity
import app.core.FragmentCreatorAdapter
import com.evneren.my4dm1.R
import com.evneren.my4dm1.server.response.AllBlogCover
import com.evneren.my4dm1.server.response.Category
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.BlogViewModel

/**
 * The blog: a tab per category (an "All" tab first), each page an [ArticleListFragment] with that
 * category's articles; the search field narrows every page's list, a category chip opens its tab.
 */
class BlogActivity : BaseActivity() {

    override val showsToolbar: Boolean get() = true
    override val screenTitle: String get() = getString(R.string.blog)

    private val viewModel: BlogViewModel by viewModel()
    /**
     * Index-aligned with the pager's pages and tabs, and rebuilt for each cover received.
     */
    private val categories = ArrayList<Category>()
    private lateinit var search: EditText
    private lateinit var pager: ViewPager2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root: View = layoutInflater.inflate(R.layout.activity_blog, null)
        setBindingView(ViewBinding { root })
        setViewModel(viewModel)
        search = root.findViewById<EditText>(R.id.blogSearch)!!
        pager = root.findViewById<ViewPager2>(R.id.blogPager)!!
        val tabs = root.findViewById<TabLayout>(R.id.blogTabs)!!
        search.doAfterTextChanged { text ->
            val keyword = text?.toString().orEmpty()
            supportFragmentManager.fragments.filterIsInstance<ArticleListFragment>().forEach {
                // A blank keyword (empty or only spaces) clears the filter; any other text is sent
                // unchanged. Only fragments that already exist receive it.
                if (keyword.isBlank()) it.keywordClearEvent.accept(Unit) else it.keywordSubject.accept(keyword)
            }
        }
        observe(viewModel.blogCover) { cover -> showPages(cover, tabs) }
        viewModel.getAllBlog()
    }

    /** A page per category after a leading "All" page, with their tabs. */
    private fun showPages(cover: AllBlogCover, tabs: TabLayout) {
        val articles = cover.articles.orEmpty().filterNotNull()
        categories.clear()
        // This leading entry has an empty key, which the filter below treats as matching every
        // article.
        categories.add(Category("", getString(R.string.all_categories)))
        categories.addAll(cover.categories.orEmpty().filterNotNull())
        pager.adapter = FragmentCreatorAdapter(supportFragmentManager, lifecycle).apply {
            categories.forEach { category ->
                val list = articles.filter { article -> category.key.isNullOrEmpty() || article.category.orEmpty().any { it?.key == category.key } }
                addFragmentCreator {
                    ArticleListFragment().apply {
                        arguments = Bundle().apply {
                            // The search text is read when the page is created, so a page built
                            // after typing starts already narrowed.
                            putString("STRING", search.text.toString())
                            putParcelableArrayList("LIST", ArrayList(list))
                        }
                    }
                }
            }
        }
        TabLayoutMediator(tabs, pager) { tab, position -> tab.text = categories[position].label }.attach()
        pager.offscreenPageLimit = 1
    }

    /** Opens the page of the category [key]. */
    fun selectCategory(key: String?) {
        // Example: selectCategory("") opens the All page at index 0. An unknown key gives -1, and
        // the pager stays where it is.
        val index = categories.indexOfFirst { it.key == key }
        if (index >= 0) pager.setCurrentItem(index, false)
    }
}
