# spv_parvande_list: the supervisor's search row and list of gas files
size 320 480
ImageView imgsearch 8 4 48 48
EditText txtsearch 64 4 248 48 hint=شماره پرونده
b4a.example3.customlistview clvfiles 0 56 -1 -1
