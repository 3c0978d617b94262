package com.dorrenix.zhyg1.util;

import com.dorrenix.zhyg1.model.CategoryModel;
import com.dorrenix.zhyg1.model.CategorySection;

import java.util.Comparator;

//分类列表排序的比较器，按 state 升序，分组头排在条目之前
public class CategorySortComparator  implements Comparator<CategorySection>{
      @Override
     public int compare(CategorySection lhs, CategorySection rhs) {
         // Headers sort ahead of every item and equal to each other, so the order stays
         // consistent (a sort keeps the headers' own order).
         if (lhs.isHeader || rhs.isHeader)return Boolean.compare(rhs.isHeader, lhs.isHeader);
         // Ascending by state: a smaller state sorts first.
         return ((CategoryModel)lhs.t).state - ((CategoryModel)rhs.t).state;
    }
}
