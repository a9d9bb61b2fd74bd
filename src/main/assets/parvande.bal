# parvande: search row and the list of pre-registrations; LS_parvande places them
size 320 480
ImageView imgsearch 0 0 48 48
EditText txtsearch 0 0 240 48 hint=جستجو
b4a.example3.customlistview clvfiles 0 56 320 424
ListView lstfiles 0 0 0 0
