package com.dorrenix.zhyg1.util;

import com.dorrenix.zhyg1.model.CategoryModel;
import com.dorrenix.zhyg1.model.CategorySection;

import java.util.Comparator;

//分类列表排序的比较器，按 state 升序，分组头不参与比较
public class CategorySortComparator  implements Comparator<CategorySection>{
      @Override
     public int compare(CategorySection lhs, CategorySection rhs) {
         // Any pair that includes a header compares as equal, so headers never move ahead of or
         // behind items on state.
         if (lhs.isHeader || rhs.isHeader)return 0;
         int result = ((CategoryModel)rhs.t).state - ((CategoryModel)lhs.t).state;
         // Ascending by state: a smaller state sorts first.
         result = ((CategoryModel)lhs.t).state - ((CategoryModel)rhs.t).state;
         return result;
    }
}
