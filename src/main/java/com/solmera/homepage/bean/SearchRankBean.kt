package com.solmera.homepage.bean

//榜单
class SearchRankBean {
}
